/*
 * Reduces five different source bean types to one id and name pair, so that lists from
 * LessonTypeModel.InfoBean and FenXiangLieBiaoModel can be handled as a single type. Each static
 * tra method walks its input in order, copies two fields into a new LessonBean, and returns a
 * fresh ArrayList. The three LessonTypeModel converters copy getId and getName directly, while the
 * two FenXiangLieBiaoModel converters take the id from a differently named field.
 */
package com.apps.wsapp.model;

import java.util.ArrayList;
import java.util.List;

public class LessonBean {
    private String id;
    private String name;
    public LessonBean() {
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * A null or empty input yields an empty list rather than null, so callers can iterate the
     * result without a check; for example, three LeibieBean entries give three LessonBeans in the
     * same order.
     */
    public  static List<LessonBean> traCategory(List<LessonTypeModel.InfoBean.LeibieBean> dataList){
        List<LessonBean> reaBeans=new ArrayList<>();
        // The size check is redundant with the loop but keeps the null test and the empty case on
        // one path.
        if (dataList!=null&&dataList.size()>0){
            for (LessonTypeModel.InfoBean.LeibieBean bean:dataList){
                LessonBean lessonBean=new LessonBean();
                lessonBean.setId(bean.getId());
                lessonBean.setName(bean.getName());
                reaBeans.add(lessonBean);
            }
        }
        return reaBeans;
    }
    public  static List<LessonBean> traXk(List<LessonTypeModel.InfoBean.ZpxuekeBean> dataList){
        List<LessonBean> reaBeans=new ArrayList<>();
        if (dataList!=null&&dataList.size()>0){
            for (LessonTypeModel.InfoBean.ZpxuekeBean bean:dataList){
                LessonBean lessonBean=new LessonBean();
                lessonBean.setId(bean.getId());
                lessonBean.setName(bean.getName());
                reaBeans.add(lessonBean);
            }
        }
        return reaBeans;
    }
    public  static List<LessonBean> traXd(List<LessonTypeModel.InfoBean.XueduanBean> dataList){
        List<LessonBean> reaBeans=new ArrayList<>();
        if (dataList!=null&&dataList.size()>0){
            for (LessonTypeModel.InfoBean.XueduanBean bean:dataList){
                LessonBean lessonBean=new LessonBean();
                lessonBean.setId(bean.getId());
                lessonBean.setName(bean.getName());
                reaBeans.add(lessonBean);
            }
        }
        return reaBeans;
    }

    /**
     * The order key goes into id, so a consumer reading getId here gets an orderby value, not an
     * entity id.
     */
    public  static List<LessonBean> traOrder(List<FenXiangLieBiaoModel.OrderbyarrBean> dataList){
        List<LessonBean> reaBeans=new ArrayList<>();
        if (dataList!=null&&dataList.size()>0){
            for (FenXiangLieBiaoModel.OrderbyarrBean bean:dataList){
                LessonBean lessonBean=new LessonBean();
                lessonBean.setId(bean.getOrderby());
                lessonBean.setName(bean.getName());
                reaBeans.add(lessonBean);
            }
        }
        return reaBeans;
    }

    public  static List<LessonBean> traFenlei(List<FenXiangLieBiaoModel.CategoryIdarrBean> dataList){
        List<LessonBean> reaBeans=new ArrayList<>();
        if (dataList!=null&&dataList.size()>0){
            for (FenXiangLieBiaoModel.CategoryIdarrBean bean:dataList){
                LessonBean lessonBean=new LessonBean();
                // CategoryIdarrBean supplies its id through getCategoryId, which is stored as the
                // LessonBean id.
                lessonBean.setId(bean.getCategoryId());
                lessonBean.setName(bean.getName());
                reaBeans.add(lessonBean);
            }
        }
        return reaBeans;
    }
}
