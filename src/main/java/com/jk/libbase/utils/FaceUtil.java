/*
 * Maps bracketed emoticon tokens such as "[微笑]" to image resource ids and turns those tokens
 * inside text into inline images. A static table is filled once when the class loads, and its keys
 * are copied into a shared list. Each instance compiles one regex alternation from that list.
 * replace() then scans text with it, decodes the matched resource, scales it to a 23 dp square and
 * covers the token with a vertically centred ImageSpan. An instance must be constructed before
 * replace() is used, and replace() needs the application from AppGlobals to be available.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.global.AppGlobals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil {
    /**
     * Token-to-resource table shared by every instance; keys include the square brackets.
     * Constructed instances expose this same map object through mSmileyToRes, so changes made
     * through that field reach every instance.
     */
    private static final Map<String, Integer> FACE_MAP = new HashMap<>();

    /**
     * Holds the table's keys in HashMap iteration order, not insertion order, so any panel that
     * lists faces from it gets an unspecified order.
     */
    private static final List<String> FACE_LIST;

    private List<String> mSmileyTexts;
    public Map<String, Integer> mSmileyToRes;
    public Pattern mPattern;

    static {
        FACE_MAP.put("[微笑]", R.mipmap.icon_wei_xiao);
        FACE_MAP.put("[龇牙]", R.mipmap.icon_zi_ya);
        FACE_MAP.put("[微笑倒了]", R.mipmap.icon_wei_xiao_dao_le);
        FACE_MAP.put("[满意]", R.mipmap.icon_man_yi);
        FACE_MAP.put("[憨笑]", R.mipmap.icon_han_xiao);
        FACE_MAP.put("[笑哭了]", R.mipmap.icon_xiao_ku_le);
        FACE_MAP.put("[偷笑]", R.mipmap.icon_tou_xiao);
        FACE_MAP.put("[坏笑]", R.mipmap.icon_huai_xiao);
        FACE_MAP.put("[皱眉]", R.mipmap.icon_zhou_mei);
        FACE_MAP.put("[沮丧]", R.mipmap.icon_ju_sang);
        FACE_MAP.put("[亲亲]", R.mipmap.icon_qin_qin);
        FACE_MAP.put("[美味]", R.mipmap.icon_mei_wei);
        FACE_MAP.put("[惊讶]", R.mipmap.icon_jin_ya);
        FACE_MAP.put("[大哭]", R.mipmap.icon_da_ku);
        FACE_MAP.put("[尴尬]", R.mipmap.icon_gan_ga);
        FACE_MAP.put("[失望]", R.mipmap.icon_shi_wang);
        FACE_MAP.put("[瞌睡]", R.mipmap.icon_ke_shui);
        FACE_MAP.put("[调皮]", R.mipmap.icon_tiao_pi);
        FACE_MAP.put("[调皮呀]", R.mipmap.icon_tiao_pi_ya);
        FACE_MAP.put("[酷]", R.mipmap.icon_ku);
        FACE_MAP.put("[满眼爱]", R.mipmap.icon_man_yan_ai);
        FACE_MAP.put("[白眼]", R.mipmap.icon_bai_yan);
        FACE_MAP.put("[难过]", R.mipmap.icon_nan_guo);
        FACE_MAP.put("[感冒]", R.mipmap.icon_gan_mao);
        FACE_MAP.put("[晕]", R.mipmap.icon_yun);
        FACE_MAP.put("[困]", R.mipmap.icon_kun);
        FACE_MAP.put("[可怜]", R.mipmap.icon_ke_lian);
        FACE_MAP.put("[惊恐]", R.mipmap.icon_jing_kong);
        FACE_MAP.put("[衰]", R.mipmap.icon_shuai);
        FACE_MAP.put("[超难过]", R.mipmap.icon_chao_nan_guo);
        FACE_MAP.put("[惊慌]", R.mipmap.icon_jing_huang);
        FACE_MAP.put("[生气]", R.mipmap.icon_sheng_qi);
        FACE_MAP.put("[想哭]", R.mipmap.icon_xiang_ku);
        FACE_MAP.put("[飞吻]", R.mipmap.icon_fei_wen);
        FACE_MAP.put("[呕吐]", R.mipmap.icon_ou_tu);
        FACE_MAP.put("[小声点]", R.mipmap.icon_xiao_sheng_dian);
        FACE_MAP.put("[惊呆了]", R.mipmap.icon_jing_dai_le);
        FACE_MAP.put("[冒烟了]", R.mipmap.icon_mao_yan_le);
        FACE_MAP.put("[猫喜欢]", R.mipmap.icon_mao_xi_huan);
        FACE_MAP.put("[猫开心]", R.mipmap.icon_mao_kai_xin);
        FACE_MAP.put("[胜利]", R.mipmap.icon_sheng_li);
        FACE_MAP.put("[两眼冒星星]", R.mipmap.icon_liang_yan_mao_xing);
        FACE_MAP.put("[打喷嚏]", R.mipmap.icon_da_peng_ti);
        FACE_MAP.put("[捂脸男]", R.mipmap.icon_wu_lian_nan);
        FACE_MAP.put("[捂脸女]", R.mipmap.icon_wu_lian_nv);
        FACE_MAP.put("[skr]", R.mipmap.icon_skr);
        FACE_MAP.put("[思考]", R.mipmap.icon_si_kao);
        FACE_MAP.put("[大龅牙]", R.mipmap.icon_da_bao_ya);
        FACE_MAP.put("[量体温]", R.mipmap.icon_liang_ti_wen);
        FACE_MAP.put("[满眼钱]", R.mipmap.icon_man_yan_qian);
        FACE_MAP.put("[闭嘴]", R.mipmap.icon_bi_zui);
        FACE_MAP.put("[火车头]", R.mipmap.icon_huo_che_tou);
        FACE_MAP.put("[火箭]", R.mipmap.icon_huo_jian);
        FACE_MAP.put("[开眼]", R.mipmap.icon_kai_yan);
        FACE_MAP.put("[捂眼]", R.mipmap.icon_wu_yan);
        FACE_MAP.put("[瞪眼]", R.mipmap.icon_deng_yan);
        FACE_MAP.put("[圣诞老人]", R.mipmap.icon_sheng_dan_lao_ren);
        FACE_MAP.put("[彩虹]", R.mipmap.icon_cai_hong);
        FACE_MAP.put("[爱你]", R.mipmap.icon_ai_ni);
        FACE_MAP.put("[亲密]", R.mipmap.icon_qin_mi);
        FACE_MAP.put("[握手]", R.mipmap.icon_wo_shou);
        FACE_MAP.put("[感谢]", R.mipmap.icon_gan_xie);
        FACE_MAP.put("[小恶魔]", R.mipmap.icon_xiao_e_mo);
        FACE_MAP.put("[天使]", R.mipmap.icon_tian_shi);
        FACE_MAP.put("[无助]", R.mipmap.icon_wu_zhu);
        FACE_MAP.put("[OK]", R.mipmap.icon_ok);
        FACE_MAP.put("[抱抱]", R.mipmap.icon_bao_bao);
        FACE_MAP.put("[鄙视]", R.mipmap.icon_bi_shi);
        FACE_MAP.put("[便便]", R.mipmap.icon_bian_bian);
        FACE_MAP.put("[彩带]", R.mipmap.icon_cai_dai);
        FACE_MAP.put("[差劲]", R.mipmap.icon_ca_jin);
        FACE_MAP.put("[干杯]", R.mipmap.icon_gan_bei);
        FACE_MAP.put("[鼓掌]", R.mipmap.icon_gu_zhang);
        FACE_MAP.put("[抠鼻]", R.mipmap.icon_kou_bi);
        FACE_MAP.put("[香槟]", R.mipmap.icon_xiang_bing);
        FACE_MAP.put("[心碎]", R.mipmap.icon_xin_sui);
        FACE_MAP.put("[爱心]", R.mipmap.icon_ai_xin);
        FACE_MAP.put("[疑问]", R.mipmap.icon_yi_wen);
        FACE_MAP.put("[猪头]", R.mipmap.icon_zhu_tou);
        FACE_MAP.put("[玫瑰]", R.mipmap.icon_mei_gui);
        FACE_MAP.put("[气球]", R.mipmap.icon_qi_qiu);
        FACE_MAP.put("[冰淇淋]", R.mipmap.icon_bin_qi_lin);
        FACE_MAP.put("[肌肉]", R.mipmap.icon_ji_rou);
        FACE_MAP.put("[阳光]", R.mipmap.icon_yang_guang);
        FACE_MAP.put("[左]", R.mipmap.icon_zuo);
        FACE_MAP.put("[右]", R.mipmap.icon_you);
        FACE_MAP.put("[上]", R.mipmap.icon_shang);
        FACE_MAP.put("[下]", R.mipmap.icon_xia);
        FACE_MAP.put("[赞]", R.mipmap.icon_zan);
        FACE_MAP.put("[加油]", R.mipmap.icon_jia_you);
        FACE_MAP.put("[幽灵]", R.mipmap.icon_you_ling);
        FACE_MAP.put("[鸡腿]", R.mipmap.icon_ji_tui);
        FACE_MAP.put("[闪电]", R.mipmap.icon_shan_dian);
        FACE_MAP.put("[雨]", R.mipmap.icon_yu);
        FACE_MAP.put("[云]", R.mipmap.icon_yun);
        FACE_MAP.put("[骷髅]", R.mipmap.icon_ku_lou);
        FACE_MAP.put("[月亮]", R.mipmap.icon_yue_liang);
        FACE_MAP.put("[雪花]", R.mipmap.icon_xue_hua);
        FACE_MAP.put("[地球]", R.mipmap.icon_di_qiu);
        // These five keys point at drawable resources rather than mipmaps; replace() decodes both
        // kinds the same way.
        FACE_MAP.put("[打卡5]", R.drawable.ic_mood_lauch_normal);
        FACE_MAP.put("[打卡4]", R.drawable.ic_mood_smile_normal);
        FACE_MAP.put("[打卡3]", R.drawable.ic_mood_amazed_normal);
        FACE_MAP.put("[打卡2]", R.drawable.ic_mood_normal_normal);
        FACE_MAP.put("[打卡1]", R.drawable.ic_mood_indignation_normal);

        // Built only after all puts, so it holds every key. getFaceList() hands out this same list
        // object, not a copy.
        FACE_LIST = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : FACE_MAP.entrySet()) {
            FACE_LIST.add(entry.getKey());
        }
    }

    public static List<String> getFaceList() {
        return FACE_LIST;
    }

    /**
     * Returns null for a token that is not in the table, for example a key given without its
     * brackets.
     */
    public static Integer getFaceImageRes(String key) {
        return FACE_MAP.get(key);
    }

    /**
     * mSmileyTexts must be assigned before buildPattern() runs, because the pattern is built from
     * that list.
     */
    public FaceUtil() {
        mSmileyTexts = getFaceList();
        mSmileyToRes = FACE_MAP;
        mPattern = buildPattern();
    }

    /**
     * Each key is passed through Pattern.quote because '[' and ']' are regex metacharacters. Every
     * key ends at its only ']', so no key is a prefix of another one (for example "[调皮]" cannot
     * match inside "[调皮呀]"), and list order does not change which token matches.
     */
    private Pattern buildPattern() {
        // 用一个捕获组把所有表情文本以 | 连接起来
        StringBuilder patternString = new StringBuilder(mSmileyTexts.size() * 3);
        patternString.append('(');
        for (String s : mSmileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // 替换最后的 |, 闭合括号
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * 将指定的文本中的表情符号替换为表情图片。
     *
     * @param text 要被替换的文本。
     * @return 一个新的 CharSequence，其中表情符号被 <code>ImageSpan</code> 取代。
     */
    public CharSequence replace(CharSequence text) {
        // The builder starts as a copy of the text, so match offsets from the original text line
        // up with positions in the builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            if (NotNull.isNotNull(matcher.group())) {
                // The matched token is used as the map key. Every match comes from a map key, so
                // the lookup finds a value as long as the shared map has not changed since the
                // pattern was built.
                int resId = mSmileyToRes.get(matcher.group());
                // Decodes a full bitmap for every match with no caching, so a token repeated five
                // times is decoded five times.
                Bitmap bitmap = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), resId);
                // The span covers the whole token, so its text is drawn as the image. The image is
                // forced to 23×23 dp whatever its original proportions.
                builder.setSpan(new CenteredImageSpan(AppGlobals.getApplication(), imageScale(bitmap, DensityUtil.dip2px(23.0F), DensityUtil.dip2px(23.0F))), matcher.start(), matcher.end(), 1);
            }
        }
        return builder;
    }

    /**
     * 垂直居中对齐ImageSpan CenteredImageSpan.
     */
    public class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {


            // ImageSpan gives its drawable bounds starting at (0,0), so bounds.bottom is the image
            // height used below.
            Drawable b = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            //图片居中显示
            int transY = ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2);
            // Save and restore keep the translation from shifting whatever the canvas draws after
            // this span.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Scales each axis separately to exactly dst_w×dst_h, so the aspect ratio is not kept. For a
     * 46×23 source and a 23×23 target, scale_w is 0.5 and scale_h is 1. The source bitmap is left
     * as it is, and filtering is turned on for smoother output.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }
}
