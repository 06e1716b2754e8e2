/*
 * Loads the emoji names once from the asset folder and caches them sorted, so an index names the
 * same emoji everywhere. formatSpanContent finds bracketed tokens and lays an ImageSpan over each
 * one whose name is known; the characters themselves are unchanged, so the tokens stay in the
 * text.
 */
package com.ralvalor.im.lib.emoji.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ralvalor.im.lib.emoji.EmotionConfig;
import com.ralvalor.im.uikit.ImUiKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji: each is an image in the assets' EmotionConfig.ASSERT_EMOTION, written in text as its
 * name in brackets, e.g. [emoji_001], and shown as that image.
 */
public class EmotionUtils {
    /**
     * A bracketed run with no brackets inside: in "[a[b]" it matches only "[b]".
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
    /**
     * Null until first loaded, and again after a failed listing so that the next call retries.
     */
    private static List<String> names;

    /**
     * The emoji's names in order, from the assets.
     */
    public static synchronized List<String> getEmotionNames(Context context) {
        if (names == null) {
            names = new ArrayList<>();
            try {
                String[] files = context.getAssets().list(EmotionConfig.ASSERT_EMOTION.substring(0,
                        EmotionConfig.ASSERT_EMOTION.length() - 1));
                // Sorting fixes the order that the grid's positions and formatSpanByIndex index
                // into.
                Arrays.sort(files);
                for (String file : files) {
                    // Drops the extension: emoji_001.png gives emoji_001.
                    names.add(file.substring(0, file.lastIndexOf('.')));
                }
            } catch (IOException e) {
                names = null;
                return new ArrayList<>();
            }
        }
        return names;
    }

    public static Drawable getEmotionDrawable(Context context, String name, float scale) {
        try (InputStream in = context.getAssets().open(EmotionConfig.ASSERT_EMOTION + name + ".png")) {
            Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            // Width and height are both EMOJ_SIZE times scale, truncated to whole pixels; a
            // missing asset returns null instead.
            int size = (int) (EmotionConfig.EMOJ_SIZE * scale);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The emoji at index as text that shows its image.
     */
    public static CharSequence formatSpanByIndex(Context context, int index, float scale) {
        // index must lie within the name list, or get throws.
        return formatSpanContent("[" + getEmotionNames(context).get(index) + "]", context, scale);
    }

    /**
     * Whether text is one emoji's token.
     */
    public static boolean mathEmotion(String text) {
        // The whole string must be a single token and its name must be in the list; "[x]" for an
        // unknown x is false.
        return text != null && TOKEN.matcher(text).matches()
                && getEmotionNames(ImUiKit.getInstance().getContext()).contains(text.substring(1, text.length() - 1));
    }

    /**
     * The content with each emoji token shown as its image.
     */
    public static CharSequence formatSpanContent(CharSequence content, Context context, float scale) {
        if (content == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(content);
        Matcher matcher = TOKEN.matcher(content);
        while (matcher.find()) {
            // Unknown names, and images that fail to load, are left as plain text.
            String name = matcher.group().substring(1, matcher.group().length() - 1);
            if (getEmotionNames(context).contains(name)) {
                Drawable drawable = getEmotionDrawable(context, name, scale);
                if (drawable != null) {
                    spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
