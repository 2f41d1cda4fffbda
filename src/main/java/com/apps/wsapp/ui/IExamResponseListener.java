/*
 * Answer callbacks that carry the chosen id or ids and the question's page index.
 */
package com.apps.wsapp.ui;

import java.util.List;

public interface IExamResponseListener {
    void onRadio(String response, int current);
    void onMutil(List<String> response, int current);

    void onJudge(String response, int current);

}
