/*
 * IBaseView extended with an accessor for the hosting Activity.
 */
package com.dalrolix.mmzj.ali;

import android.app.Activity;

import com.dalrolix.common.base.interfaces.IBaseView;

public interface IAliLoginView extends IBaseView {

    Activity getActivity();
}
