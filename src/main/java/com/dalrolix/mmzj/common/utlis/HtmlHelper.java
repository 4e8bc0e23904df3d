/*
 * Prepares an HTML fragment for display by resetting spacing and keeping images within the screen
 * width, and wraps a single image URL as an img tag.
 */
package com.dalrolix.mmzj.common.utlis;

import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.mmzj.ShowApplication;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlHelper {
    public static String getNewData(String data) {
        Document doc = Jsoup.parse(data);
        Elements head = doc.getElementsByTag("head");
        Element headElement = head.get(0);
        // Jsoup always builds a head element, so get(0) is present. Its content is replaced by one
        // reset style, which drops any earlier head content.
        headElement.html("<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>");
        Elements elements = doc.select("p:has(img)");
        for (Element element : elements) {
            // The first attr replaces any existing style, and the second appends the screen width
            // in pixels. For example, a width of 1080 gives
            // text-align:center;padding:0px;margin:0px;max-width:1080px.
            element.attr("style", "text-align:center;padding:0px;margin:0px");
            element.attr("style", element.attr("style") + ";max-width:" + DensityUtil.getScreenWidth(ShowApplication.genInstance()) + "px").attr("height", "auto");
        }

        for (Element imgElement : doc.select("img")) {
            //修改属性
            imgElement.attr("max-width", "100%").attr("height", "auto");
            imgElement.attr("style", "max-width:100%;height:auto;padding:0px;margin:0px");
        }
        return doc.toString();
    }

    /**
     * 获取的一个网络图片
     *
     * @param url 图片地址
     * @return 包含图片的html
     */
    public static String getImgHtml(String url) {
        return "<img src=\"" + url + "\"/>";
    }
}
