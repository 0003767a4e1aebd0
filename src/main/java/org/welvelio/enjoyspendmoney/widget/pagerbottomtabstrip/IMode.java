/*
 * Two builder entry points, one for a default style and one for a color style.
 */
package org.welvelio.enjoyspendmoney.widget.pagerbottomtabstrip;

/**************************************************
 * PageNavigationView 的配置属性接口
 **************************************************/
public interface IMode {
    IBuilderDefault DefaultMode();
    IBuilderColor ColorMode();
}
