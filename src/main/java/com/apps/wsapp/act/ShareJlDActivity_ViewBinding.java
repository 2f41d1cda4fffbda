/*
 * Connects each view field of ShareJlDActivity to the view with the matching id, and on unbind
 * clears those fields again. ButterKnife.bind(this) in the activity finds this class by name and
 * builds it with the activity's decor view as the source, so it must run after setContentView.
 * Each lookup throws if a view is missing or has another type, naming the field in the message.
 * unbind may be called only once; a second call throws.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ShareJlDActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private ShareJlDActivity target;

  @UiThread
  public ShareJlDActivity_ViewBinding(ShareJlDActivity target) {
    // Uses the window's decor view as the search root, so the lookups see the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareJlDActivity_ViewBinding(ShareJlDActivity target, View source) {
    this.target = target;

    // The string argument only labels the field in the exception thrown when the id is absent or
    // the view is of another class.
    target.fenxiangTitle = Utils.findRequiredViewAsType(source, R.id.fenxiang_title, "field 'fenxiangTitle'", TextView.class);
    target.lines = Utils.findRequiredViewAsType(source, R.id.lines, "field 'lines'", TextView.class);
    target.lessonImg = Utils.findRequiredViewAsType(source, R.id.lesson_img, "field 'lessonImg'", ImageView.class);
    target.lessonType = Utils.findRequiredViewAsType(source, R.id.lesson_type, "field 'lessonType'", TextView.class);
    target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'lessonTitle'", TextView.class);
    target.lessonPrice = Utils.findRequiredViewAsType(source, R.id.lesson_price, "field 'lessonPrice'", TextView.class);
    target.lessonFan = Utils.findRequiredViewAsType(source, R.id.lesson_fan, "field 'lessonFan'", TextView.class);
    target.lessonYongjin = Utils.findRequiredViewAsType(source, R.id.lesson_yongjin, "field 'lessonYongjin'", TextView.class);
    target.lessonMoney = Utils.findRequiredViewAsType(source, R.id.lesson_money, "field 'lessonMoney'", TextView.class);
    target.fenxinag = Utils.findRequiredViewAsType(source, R.id.fenxinag, "field 'fenxinag'", ImageView.class);
    target.relzzzz = Utils.findRequiredViewAsType(source, R.id.relzzzz, "field 'relzzzz'", RelativeLayout.class);
    target.linesss = Utils.findRequiredViewAsType(source, R.id.linesss, "field 'linesss'", TextView.class);
    target.dianji = Utils.findRequiredViewAsType(source, R.id.dianji, "field 'dianji'", TextView.class);
    target.toumai = Utils.findRequiredViewAsType(source, R.id.toumai, "field 'toumai'", TextView.class);
    target.daozhangyongjin = Utils.findRequiredViewAsType(source, R.id.daozhangyongjin, "field 'daozhangyongjin'", TextView.class);
    target.lkjdsflksjf = Utils.findRequiredViewAsType(source, R.id.lkjdsflksjf, "field 'lkjdsflksjf'", LinearLayout.class);
    target.linessssss = Utils.findRequiredViewAsType(source, R.id.linessssss, "field 'linessssss'", TextView.class);
    target.fenxinagtitle = Utils.findRequiredViewAsType(source, R.id.fenxinagtitle, "field 'fenxinagtitle'", TextView.class);
    target.ppppprice = Utils.findRequiredViewAsType(source, R.id.ppppprice, "field 'ppppprice'", TextView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", TextView.class);
    target.pengyouquan = Utils.findRequiredViewAsType(source, R.id.pengyouquan, "field 'pengyouquan'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", TextView.class);
    target.qqkongjian = Utils.findRequiredViewAsType(source, R.id.qqkongjian, "field 'qqkongjian'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.dfkmflkg = Utils.findRequiredViewAsType(source, R.id.dfkmflkg, "field 'dfkmflkg'", LinearLayout.class);
    target.baocuntupian = Utils.findRequiredViewAsType(source, R.id.baocuntupian, "field 'baocuntupian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareJlDActivity target = this.target;
    // Guards against a second unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is dropped first; the local copy is then used to null the activity's view fields.
    this.target = null;

    // Nulling every bound field lets the views be collected after unbind; any code in the activity
    // that touches these fields afterwards finds null.
    target.fenxiangTitle = null;
    target.lines = null;
    target.lessonImg = null;
    target.lessonType = null;
    target.lessonTitle = null;
    target.lessonPrice = null;
    target.lessonFan = null;
    target.lessonYongjin = null;
    target.lessonMoney = null;
    target.fenxinag = null;
    target.relzzzz = null;
    target.linesss = null;
    target.dianji = null;
    target.toumai = null;
    target.daozhangyongjin = null;
    target.lkjdsflksjf = null;
    target.linessssss = null;
    target.fenxinagtitle = null;
    target.ppppprice = null;
    target.weixin = null;
    target.pengyouquan = null;
    target.qq = null;
    target.qqkongjian = null;
    target.qrcode = null;
    target.dfkmflkg = null;
    target.baocuntupian = null;
  }
}
