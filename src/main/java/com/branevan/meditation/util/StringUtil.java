package com.branevan.meditation.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

public class StringUtil {

    /**
     * Text for display: a name whose UTF-8 bytes were read as Latin-1 is decoded again, and any
     * other name, built-in ones with their underscores too, is returned unchanged.
     */
    public static String formatStringToUtf8(String text) {
        if (text == null || !StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) {
            return text;
        }
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .decode(ByteBuffer.wrap(text.getBytes(StandardCharsets.ISO_8859_1))).toString();
        } catch (CharacterCodingException e) {
            return text;
        }
    }
}
