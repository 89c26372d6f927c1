/*
 * An EditText whose length limit is counted in GBK bytes rather than characters. setMaxBytes
 * installs a filter that cuts each insertion down to what still fits beside the text that is kept.
 */
package com.fenrirex.mergelife.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * 按字节数限制长度的输入框：字节按发包所用的 GBK 编码计算，一个汉字占两个字节。
 */
public class MaxBytesEditText extends EditText {

	public MaxBytesEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置最大字节数，超出的输入被截掉
	 */
	public final void setMaxBytes(int maxBytes) {
		// This replaces any filters already on the view, including a character-based maxLength.
		setFilters(new InputFilter[] { new ByteLengthFilter(maxBytes) });
	}

	static final class ByteLengthFilter implements InputFilter {
		private static final Charset GBK = Charset.forName("GBK");
		private final int maxBytes;

		ByteLengthFilter(int maxBytes) {
			this.maxBytes = maxBytes;
		}

		private static int bytes(CharSequence text) {
			return text.toString().getBytes(GBK).length;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The room left is the limit minus the bytes of the text kept before dstart and after
			// dend, since the range dstart..dend is being replaced.
			int room = maxBytes - bytes(dest.subSequence(0, dstart))
					- bytes(dest.subSequence(dend, dest.length()));
			int i = start;
			while (i < end) {
				// Characters are counted one at a time. With 3 bytes of room, "a中b" keeps "a中" (1
				// + 2) and drops "b".
				int size = bytes(source.subSequence(i, i + 1));
				if (size > room) {
					break;
				}
				room -= size;
				i++;
			}
			// null 表示整段输入都放得下
			return i == end ? null : source.subSequence(start, i);
		}
	}
}
