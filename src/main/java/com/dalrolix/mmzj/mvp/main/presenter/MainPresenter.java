/*
 * Presenter that binds the main view contract to MainModelHandler; all of its logic is inherited
 * from BasePresenter.
 */
package com.dalrolix.mmzj.mvp.main.presenter;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.mmzj.mvp.main.contact.IMainContact;
import com.dalrolix.mmzj.mvp.main.model.MainModelHandler;

public class MainPresenter extends BasePresenter<IMainContact.IMainView, MainModelHandler> {}
