/*
 * Maps a bank's Chinese name to a card icon drawable and a two-color gradient pair for display.
 * Both lookups compare the given name exactly against the name constants in a switch. For a null,
 * empty or unmatched name they fall back to the UnionPay icon or colors. The icon and color tables
 * are parallel sets of constants keyed by the same short codes, so a new bank needs a name, an
 * icon, a color pair and a case in each switch.
 */
package org.welvelio.enjoyspendmoney.bean;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import org.welvelio.enjoyspendmoney.R;

public class BankType {

    /**
     * Names must match the incoming string exactly, character for character; a name with extra
     * words or spaces misses every case and gets the UnionPay fallback.
     */
    public static final String ABC = "农业银行";
    public static final String ICBC = "工商银行";
    public static final String BJB = "北京银行";
    public static final String BOC = "中国银行";
    public static final String CCB = "建设银行";
    public static final String CEBB = "光大银行";
    public static final String CIB = "兴业银行";
    public static final String CMB = "招商银行";
    public static final String CITIC = "中信银行";
    public static final String COMM = "交通银行";
    public static final String CMBC = "民生银行";
    public static final String CZB = "浙商银行";
    public static final String GDB = "广发银行";
    public static final String HFB = "恒冯银行";
    public static final String HXB = "华夏银行";
    public static final String NJCB = "南京银行";
    public static final String SPA = "平安银行";
    public static final String SPDB = "浦发银行";
    public static final String PSBC = "邮政储蓄银行";

    /**
     * No case in either switch matches this name, yet it still lands on the UnionPay icon and
     * colors through the default branch.
     */
    public static final String UNIONPAY = "银联";

    /**
     * Neither lookup here tests this name; if passed in, it falls through to the UnionPay icon and
     * colors, not COLOR_NO_CARD.
     */
    public static final String NOCARD = "收款银行卡";



    /**
     * Drawable resource ids, one per bank code; findDrawableByName returns one of these.
     */
    public static final int IC_ABC = R.drawable.ic_ps_abc;
    public static final int IC_ICBC = R.drawable.ic_ps_icbc;
    public static final int IC_BJB = R.drawable.ic_ps_bjb;
    public static final int IC_BOC = R.drawable.ic_ps_boc;
    public static final int IC_CCB = R.drawable.ic_ps_ccb;
    public static final int IC_CEBB = R.drawable.ic_ps_cebb;
    public static final int IC_CIB = R.drawable.ic_ps_cib;
    public static final int IC_CITIC = R.drawable.ic_ps_citic;
    public static final int IC_COMM = R.drawable.ic_ps_comm;
    public static final int IC_CMB = R.drawable.ic_ps_cmb;
    public static final int IC_CMBC = R.drawable.ic_ps_cmbc;
    public static final int IC_CZB = R.drawable.ic_ps_czb;
    public static final int IC_GDB = R.drawable.ic_ps_gdb;
    public static final int IC_HFB = R.drawable.ic_ps_hfb;
    public static final int IC_HXB = R.drawable.ic_ps_hxb;
    public static final int IC_SPA = R.drawable.ic_ps_spa;
    public static final int IC_SPDB = R.drawable.ic_ps_spdb;
    public static final int IC_PSBC = R.drawable.ic_ps_psbc;
    public static final int IC_NJCB = R.drawable.ic_ps_njcb;
    /**
     * Default for empty or unrecognized names, as well as the UnionPay icon itself.
     */
    public static final int IC_UNIONPAY = R.drawable.ic_union_pay;


    /**
     * Each array is {start color, end color} as color resource ids; several banks share a pair,
     * for example ICBC, BJB, CITIC, GDB, HXB and NJCB all use the red pair.
     */
    public static final int COLOR_ABC[] = {R.color.greenStartColor,R.color.greenEndColor};
    public static final int COLOR_ICBC[] = {R.color.redStartColor,R.color.redEndColor};
    public static final int COLOR_BJB[] = {R.color.redStartColor,R.color.redEndColor};
    public static final int COLOR_BOC[] = {R.color.deepRedStartColor,R.color.deepRedEndColor};
    public static final int COLOR_CCB[] = {R.color.blueStartColor,R.color.blueEndColor};
    public static final int COLOR_CEBB[] = {R.color.violetStartColor,R.color.violetEndColor};
    public static final int COLOR_CIB[] = {R.color.deepBlueStartColor,R.color.deepBlueEndColor};
    public static final int COLOR_CITIC[] = {R.color.redStartColor,R.color.redEndColor};
    /**
     * The CMB pair uses its own color resources, unlike the shared red pair.
     */
    public static final int COLOR_CMB[] = {R.color.cmbRedStartCOlor,R.color.cmbRedEndCOlor};
    public static final int COLOR_CMBC[] = {R.color.greenStartColor,R.color.greenEndColor};
    public static final int COLOR_COMM[] = {R.color.deepBlueStartColor,R.color.deepBlueEndColor};
    public static final int COLOR_CZB[] = {R.color.yellowStartColor,R.color.yellowEndColor};
    public static final int COLOR_GDB[] = {R.color.redStartColor,R.color.redEndColor};
    public static final int COLOR_HFB[] = {R.color.orangeStartColor,R.color.orangeEndColor};
    public static final int COLOR_HXB[] = {R.color.redStartColor,R.color.redEndColor};
    public static final int COLOR_NJCB[] = {R.color.redStartColor,R.color.redEndColor};
    public static final int COLOR_PSBC[] = {R.color.greenStartColor,R.color.greenEndColor};
    public static final int COLOR_SPA[] = {R.color.orangeStartColor,R.color.orangeEndColor};
    public static final int COLOR_SPDB[] = {R.color.deepBlueStartColor,R.color.deepBlueEndColor};
    public static final int COLOR_UNIONPAY[] = {R.color.blueStartColor,R.color.blueEndColor};

    /**
     * findColorByName never returns this pair.
     */
    public static final int COLOR_NO_CARD[] = {R.color.notBankStartColor,R.color.notBankEndColor};





    /**
     * resId starts at the fallback, and only a matching case replaces it. Example: "建设银行" matches
     * CCB and yields IC_CCB; "银联" matches no case and keeps IC_UNIONPAY.
     */
    @DrawableRes
    public static int findDrawableByName(final String bankName){
        int resId = IC_UNIONPAY;
        // The empty check also covers null, which would otherwise make the switch on a String
        // throw a NullPointerException.
        if(!TextUtils.isEmpty(bankName)){
            switch (bankName){
                case ABC:
                    resId = IC_ABC;
                    break;
                case ICBC:
                    resId = IC_ICBC;
                    break;
                case BJB:
                    resId = IC_BJB;
                    break;
                case BOC:
                    resId = IC_BOC;
                    break;
                case CCB:
                    resId = IC_CCB;
                    break;
                case CEBB:
                    resId = IC_CEBB;
                    break;
                case CIB:
                    resId = IC_CIB;
                    break;
                case CITIC:
                    resId = IC_CITIC;
                    break;
                case CMB:
                    resId = IC_CMB;
                    break;
                case CMBC:
                    resId = IC_CMBC;
                    break;
                case COMM:
                    resId = IC_COMM;
                    break;
                case CZB:
                    resId = IC_CZB;
                    break;
                case GDB:
                    resId = IC_GDB;
                    break;
                case HFB:
                    resId = IC_HFB;
                    break;
                case HXB:
                    resId = IC_HXB;
                    break;
                case NJCB:
                    resId = IC_NJCB;
                    break;
                case PSBC:
                    resId = IC_PSBC;
                    break;
                case SPA:
                    resId = IC_SPA;
                    break;
                case SPDB:
                    resId = IC_SPDB;
                    break;
                // Unmatched names, including UNIONPAY and NOCARD, leave the fallback in place.
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * Returns one of the shared static arrays itself, not a copy, so a caller writing into it
     * would change the colors for every later lookup of that bank. Example: "招商银行" gives
     * COLOR_CMB, and null gives COLOR_UNIONPAY.
     */
    @ColorRes
    public static int[] findColorByName(final String bankName){
        int[] resId = COLOR_UNIONPAY;
        // Early return, so the switch never sees a null name.
        if(TextUtils.isEmpty(bankName)){
            return resId;
        }else {
            // Each case both sets resId and breaks, so exactly one table entry is chosen; without
            // a break the lookup would fall through into the next bank's colors.
            switch (bankName){
                case ABC:
                    resId = COLOR_ABC;
                    break;
                case ICBC:
                    resId = COLOR_ICBC;
                    break;
                case BJB:
                    resId = COLOR_BJB;
                    break;
                case BOC:
                    resId = COLOR_BOC;
                    break;
                case CCB:
                    resId = COLOR_CCB;
                    break;
                case CEBB:
                    resId = COLOR_CEBB;
                    break;
                case CIB:
                    resId = COLOR_CIB;
                    break;
                case CITIC:
                    resId = COLOR_CITIC;
                    break;
                case CMB:
                    resId = COLOR_CMB;
                    break;
                case CMBC:
                    resId = COLOR_CMBC;
                    break;
                case COMM:
                    resId = COLOR_COMM;
                    break;
                case CZB:
                    resId = COLOR_CZB;
                    break;
                case GDB:
                    resId = COLOR_GDB;
                    break;
                case HFB:
                    resId = COLOR_HFB;
                    break;
                case HXB:
                    resId = COLOR_HXB;
                    break;
                case NJCB:
                    resId = COLOR_NJCB;
                    break;
                case PSBC:
                    resId = COLOR_PSBC;
                    break;
                case SPA:
                    resId = COLOR_SPA;
                    break;
                case SPDB:
                    resId = COLOR_SPDB;
                    break;
                // Unknown names keep COLOR_UNIONPAY from the initial assignment.
                default:
                    break;
            }
        }
        return resId;
    }


}
