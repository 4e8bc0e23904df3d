/*
 * Pairs the main screen's view and model-handler contracts; neither adds members to its base
 * interface.
 */
package com.dalrolix.mmzj.mvp.main.contact;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.base.interfaces.IBaseView;

public interface IMainContact {
    interface IMainView extends IBaseView {}
    interface IMainModelHandler extends IBaseModelHandler {}
}
