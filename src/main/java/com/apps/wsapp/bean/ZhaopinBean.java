package com.apps.wsapp.bean;

/**
 * A course for the teacher recruitment exam (教师招聘): the same fields as a certificate course.
 */
public class ZhaopinBean extends ZigezhengBean {
}
