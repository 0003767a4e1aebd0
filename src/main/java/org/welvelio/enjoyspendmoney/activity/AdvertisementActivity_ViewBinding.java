/*
 * Wires an AdvertisementActivity's views to its fields and click handlers, then undoes that
 * wiring. The constructor finds the ad image and the skip text in the source hierarchy and stores
 * the image on the target. It attaches debouncing click listeners that call clickAdvertisement and
 * onSkipClick. unbind may run once after construction; it clears the image field, detaches both
 * listeners and drops the target.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.enjoyspendmoney.R;

public class AdvertisementActivity_ViewBinding<T extends AdvertisementActivity> implements Unbinder {
  protected T target;

  private View view2131296304;

  private View view2131296305;

  @UiThread
  public AdvertisementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.aty_advertisement_image, "field 'mImage' and method 'clickAdvertisement'");
    target.mImage = Utils.castView(view, R.id.aty_advertisement_image, "field 'mImage'", ImageView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdvertisement();
      }
    });
    view = Utils.findRequiredView(source, R.id.aty_advertisement_text_skip, "method 'onSkipClick'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;

    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;

    this.target = null;
  }
}
