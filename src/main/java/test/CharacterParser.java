/*
 * Holds one lazily created converter that turns text into pinyin through a single ICU
 * Transliterator.
 */
package test;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调、音节间不留空格，如“李四”得到“lisi”），用于联系人按拼音排序和搜索。
 * 非汉字保持原样。使用系统自带的 ICU 转写（API 24 起）。
 */
public class CharacterParser {
    private static CharacterParser sInstance;

    /**
     * Han-Latin writes Han characters as toned pinyin, and Latin-ASCII then removes the tone
     * marks; getSelling joins the syllables by deleting whitespace.
     */
    private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    public String getSelling(String chs) {
        return mTransliterator.transliterate(chs).replaceAll("\\s+", "");
    }
}
