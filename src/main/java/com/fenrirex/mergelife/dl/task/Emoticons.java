/*
 * Converts chat emoticons between three forms: readable labels in emoticonNames, short codes in
 * emoticonCodes, and inline images. labelsToCodes and codesToLabels swap one text form for the
 * other by plain substring replacement. applyEmoticons turns the codes in a message into image
 * spans for display.
 */
package com.fenrirex.mergelife.dl.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.util.DisplayUtils;

import java.util.HashMap;

public final class Emoticons {

	static HashMap emoticonCache = new HashMap();
	
	/**
	 * Index i here pairs with index i of emoticonNames and with the drawable at face_000 + i, so
	 * entries must keep the same order and count in all three.
	 */
	public static final String[] emoticonCodes = { "/wx", "/pz", "/se", "/fd", "/dy",
        "/ll", "/hx", "/bz", "/shui", "/dk",
        "/gg", "/fn", "/tp", "/cy", "/jy",
        "/ng", "/lh", "/zk", "/kuk", "/tx",
        "/ka", "/by", "/am", "/je", "/kun",
        "/jk", "/liuh", "/hanx", "/db", "/fend",
        "/zm", "/yw", "/xu", "/yun", "/zhem",
        "/suai", "/qiaod", "/zj", "/ch", "/kb",
        "/gz", "/qdl", "/huaix", "/zhh", "/yhh",
        "/hq", "/bs", "/wq", "/kkl", "/yx",
        "/qq", "/xia", "/kl", "/cd", "/xg",
        "/pj", "/lq", "/pp", "/kf", "/fan",
        "/zhut", "/mg", "/dx", "/sa", "/ax",
        "/xs", "/dg", "/sd", "/zd", "/dao",
        "/zq", "/pc", "/bb", "/yl", "/ty",
        "/lw", "/yb", "/qiang", "/ruo", "/ws",
        "/sl", "/bq", "/gy", "/qt", "/cj",
        "/an", "/no", "/ok", "/aq", "/fw",
        "/tt", "/fadou", "/oh", "/zhq", "/kt",
        "/ht", "/ts", "/hs", "/jd", "/jw",
        "/xw", "/ztj", "/ytj", "/shl", "/tj"};
	
	public static final String[] emoticonNames = { "/微笑", "/撇嘴", "/色", "/发呆", "/得意",
        "/流泪", "/害羞", "/闭嘴", "/睡", "/大哭",
        "/尴尬", "/发怒", "/调皮", "/呲牙", "/惊讶",
        "/难过", "/冷汗", "/抓狂", "/酷", "/偷笑",
        "/可爱", "/白眼", "/傲慢", "/饥饿", "/困",
        "/惊恐", "/流汗", "/憨笑", "/大兵", "/奋斗",
        "/咒骂", "/疑问", "/嘘...", "/晕", "/折磨",
        "/衰", "/敲打", "/再见", "/擦汗", "/抠鼻",
        "/鼓掌", "/糗大了", "/坏笑", "/左哼哼", "/右哼哼",
        "/哈欠", "/鄙视", "/委屈", "/快哭了", "/阴险",
        "/亲亲", "/吓", "/可怜", "/菜刀", "/西瓜",
        "/啤酒", "/篮球", "/乒乓", "/咖啡", "/饭",
        "/猪头", "/玫瑰", "/凋谢", "/示爱", "/爱心",
        "/心碎", "/蛋糕", "/闪电", "/炸弹", "/刀",
        "/足球", "/瓢虫", "/便便", "/月亮", "/太阳",
        "/礼物", "/拥抱", "/强", "/弱", "/握手",
        "/胜利", "/抱拳", "/勾引", "/拳头", "/差劲",
        "/爱你", "/NO", "/OK", "/爱情", "/飞吻",
        "/跳跳", "/发抖", "/怄火", "/转圈", "/磕头",
        "/回头", "/跳绳", "/挥手", "/激动", "/街舞",
        "/献吻", "/左太极", "/右太极", "/少林", "/太极"};
	
	/**
	 * Each code gets a 24dp image span, SPAN_EXCLUSIVE_EXCLUSIVE, on every occurrence.
	 * Codes that prefix others (for example "/zh" inside "/zhut") can match inside longer codes
	 * too.
	 */
	public static SpannableString applyEmoticons(Context c, String message) {
		SpannableString spannableString = new SpannableString(message);
		for (int i = 0; i < emoticonCodes.length; i++) {
			String emoticonLabel = emoticonCodes[i];
			// Each search resumes right after the previous match, so one code's matches never
			// overlap, though spans from different codes may.
			int startingIndex = message.indexOf(emoticonLabel);
			while (startingIndex >= 0) {
				// emoticon drawables are consecutive resource ids starting at the first one
				Drawable drawable = c.getResources().getDrawable(R.drawable.face_000 + i);
				// 24 dp is converted to pixels for the current display, so the image is square at
				// that size.
				int size = DisplayUtils.dipToPx(c, 24.0F);
				drawable.setBounds(0, 0, size, size);
				spannableString.setSpan(new ImageSpan(drawable), startingIndex, startingIndex + emoticonLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				startingIndex = message.indexOf(emoticonLabel, startingIndex + emoticonLabel.length());
			}
		}

		return spannableString;
	}	
	
	public static String labelsToCodes(String msgText) {
		for(int i=0; i<emoticonNames.length; i++) {
			// Each label is replaced everywhere in array order, and each pass works on the text
			// left by the one before.
			msgText = msgText.replace(emoticonNames[i], emoticonCodes[i]);
		}
		
		return msgText;		
	}
	
	public static String codesToLabels(String msgText) {		
		for(int i=0; i<emoticonCodes.length; i++) {
			// Mirror of labelsToCodes, replacing codes with labels in the same index order.
			msgText = msgText.replace(emoticonCodes[i],emoticonNames[i]);
		}
		
		return msgText;		
	}

}
