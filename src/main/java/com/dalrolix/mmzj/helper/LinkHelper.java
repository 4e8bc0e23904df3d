/*
 * Sends the user to other pages through ARouter. The register and privacy links open the H5
 * activity with a fixed url and title. toIntent reads a LinkBean's jumpForm code and opens goods
 * detail, a zone goods list, an H5 page or a mini program page, with the bean's fields as route
 * extras. An unknown code does nothing.
 */
package com.dalrolix.mmzj.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.network.resultBean.LinkBean;
import com.dalrolix.mmzj.ActivityManager;
import com.dalrolix.mmzj.ArouterPageUrl;
import com.dalrolix.mmzj.ArouterParams;
import com.dalrolix.mmzj.ali.AliMiniProgramHelper;

/**
 * 页面跳转：协议页面，以及首页各入口按LinkBean.jumpForm跳转。
 * Navigation starts from the current activity (ARouter falls back to the application when there
 * is none).
 */
public class LinkHelper {

    /**
     * 平台注册协议
     */
    public static final String REGISTER_URL = "https://api.store.example/page/register.html";
    /**
     * Passed as the H5_TITLE extra together with REGISTER_URL.
     */
    public static final String REGISTER_TITLE = "平台注册协议";
    /**
     * 隐私政策
     */
    public static final String PRIVACY_URL = "https://api.store.example/page/privacy.html";
    public static final String PRIVACY_TITLE = "隐私政策";

    /**
     * jumpForm：商品详情，linked为商品id
     */
    public static final String JUMP_FORM_GOODS_DETAIL = "1";
    /**
     * jumpForm：商品列表，linked为专区id，zoneName为标题
     */
    public static final String JUMP_FORM_GOODS_LIST = "2";
    /**
     * jumpForm：H5页面，jumpUrl为地址，zoneName为标题
     */
    public static final String JUMP_FORM_H5 = "3";
    /**
     * jumpForm：支付宝小程序，linked为小程序页面路径
     */
    public static final String JUMP_FORM_MINI_PROGRAM = "4";

    /**
     * Uses the same H5 route as the H5 jumpForm, only with fixed arguments.
     */
    public static void toRegister() {
        toH5(REGISTER_URL, REGISTER_TITLE);
    }

    public static void toPrivacy() {
        toH5(PRIVACY_URL, PRIVACY_TITLE);
    }

    /**
     * 按jumpForm跳转，未知的jumpForm不做处理
     */
    public static void toIntent(LinkBean bean) {
        // Each check calls equals on the constant, so a null jumpForm matches no branch and
        // nothing happens.
        String jumpForm = bean.getJumpForm();
        if (JUMP_FORM_GOODS_DETAIL.equals(jumpForm)) {
            // The goods id goes under ArouterParams.GOODS_ID, which is the extra behind
            // GoodsDetailActivity's @Autowired goodsId.
            ARouter.getInstance().build(ArouterPageUrl.GOODS_DETAIL_ACTIVITY)
                    .withString(ArouterParams.GOODS_ID, bean.getLinked())
                    .navigation(ActivityManager.getInstance().getCurrentActivity());
        } else if (JUMP_FORM_GOODS_LIST.equals(jumpForm)) {
            // The keys "id" and "title" match the field names of GoodsListActivity's @Autowired id
            // and title, so linked becomes the zone id and zoneName becomes the title bar text.
            ARouter.getInstance().build(ArouterPageUrl.GOODS_LIST_ACTIVITY)
                    .withString("id", bean.getLinked())
                    .withString("title", bean.getZoneName())
                    .navigation(ActivityManager.getInstance().getCurrentActivity());
        } else if (JUMP_FORM_H5.equals(jumpForm)) {
            // An H5 link takes its address from jumpUrl, not from linked.
            toH5(bean.getJumpUrl(), bean.getZoneName());
        } else if (JUMP_FORM_MINI_PROGRAM.equals(jumpForm)) {
            AliMiniProgramHelper.link(bean.getLinked());
        }
    }

    /**
     * Shared by the two agreement links and the H5 jumpForm. The url and title travel as the
     * H5_URL and H5_TITLE extras.
     */
    private static void toH5(String url, String title) {
        ARouter.getInstance().build(ArouterPageUrl.H5_ACTIVITY)
                .withString(ArouterParams.H5_URL, url)
                .withString(ArouterParams.H5_TITLE, title)
                .navigation(ActivityManager.getInstance().getCurrentActivity());
    }
}
