/*
 * Model handler for the main screen; it inherits all behaviour from BaseModelHandler unchanged.
 */
package com.dalrolix.mmzj.mvp.main.model;

import com.dalrolix.common.base.BaseModelHandler;
import com.dalrolix.mmzj.mvp.main.contact.IMainContact;

public class MainModelHandler extends BaseModelHandler implements IMainContact.IMainModelHandler {}
