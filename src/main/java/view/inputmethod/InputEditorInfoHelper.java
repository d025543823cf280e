/*
 * Stores an editor's initial text around the selection: from API 30 through the platform setter,
 * below it in EditorInfo extras under three keys. The fallback stores nothing for password fields
 * or out-of-range selections, keeps text up to 2048 characters whole, and trims longer text to a
 * 2048-character window around the selection, with selection offsets relative to that window.
 */
package view.inputmethod;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import java.util.Objects;

/**
 * Helper for accessing features in {@link EditorInfo} in a backwards compatible fashion.
 */
@SuppressLint("PrivateConstructorForUtilityClass")
public final class InputEditorInfoHelper {

    public static final String[] EMPTY_STRINGS = {};

    public static void setInitialSurroundingText(
            EditorInfo editorInfo,
            CharSequence text) {
        // This check comes before the null check, so a null text reaches the platform setter on
        // API 30 and above.
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.applySurroundingText(editorInfo, text);
            return;
        }
        Objects.requireNonNull(text);

        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.applySurroundingText(editorInfo, text);
            return;
        }

        int selectionStart = editorInfo.initialSelStart;
        int selectionEnd = editorInfo.initialSelEnd;
        // The selection may be stored reversed; ordering it gives start ≤ end, so initialSelStart
        // 7 and initialSelEnd 3 become 3 and 7.
        int newSelStart = selectionStart > selectionEnd ? selectionEnd : selectionStart;
        int newSelEnd = selectionStart > selectionEnd ? selectionStart : selectionEnd;
        int textLength = text.length();
        // A negative start or an end past the text stores null text with selection 0 to 0.
        if (newSelStart < 0 || newSelEnd > textLength) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Keeping only the class and variation bits lets flag bits be ignored when matching
        // password types.
        int inputType = editorInfo.inputType
                & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION);
        if (inputType == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || inputType == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || inputType == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD)) {
            // Do not assign surrounding text for password fields.
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Surrounding text is capped at 2048 characters.
        if (textLength <= 2048) {
            // Text of 2048 characters or fewer is stored whole with the ordered selection
            // unchanged.
            putSurroundingText(editorInfo, text, newSelStart, newSelEnd);
            return;
        }
        int selectionLength = newSelEnd - newSelStart;
        int prevChars = selectionLength;
        // A selection longer than 1024 characters is left out, and only text on each side of it is
        // kept.
        if (prevChars > 2048 / 2) {
            prevChars = 0;
        }
        // The length of text from the end of the selection to the end of the text.
        int sizeAfterSelection = text.length() - newSelEnd;
        // Room left for context once the kept selection is counted.
        int totalRoom = 2048 - prevChars;
        int afterSelectionWantRoom = Math.min(sizeAfterSelection,
                totalRoom - Math.min(newSelStart, (int) (totalRoom * 0.8)));
        // The before side gets whatever the after side did not use, capped below by the text
        // actually present; in the example 1000 characters, starting at 0.
        int beforeSelectionRoom = totalRoom - afterSelectionWantRoom;
        int lengthBeforeSelection = Math.min(newSelStart, beforeSelectionRoom);
        int beforeSelectionStart = newSelStart - lengthBeforeSelection;
        // Starting on a low surrogate would split a pair, so the start moves one character
        // forward.
        if (Character.isLowSurrogate(text.charAt(beforeSelectionStart))) {
            beforeSelectionStart++;
            lengthBeforeSelection--;
        }
        int afterSelectionEnd = newSelEnd + afterSelectionWantRoom - 1;
        // A high surrogate as the last kept character would lose its partner, so it is dropped.
        if (Character.isHighSurrogate(text.charAt(afterSelectionEnd))) {
            afterSelectionWantRoom--;
        }
        // entire prefix before selection start + selection + entire suffix after selection end
        // (if they fit within 2048 characters)
        int totalSurroundingTextLength = lengthBeforeSelection + prevChars +
                afterSelectionWantRoom;
        CharSequence surroundingText;
        // The lengths differ only when the selection was left out, so the kept text is not
        // contiguous.
        if (prevChars != selectionLength) {
            // The selection is too long: keep only the text before and after it.
            CharSequence beforeSelection = text.subSequence(
                    beforeSelectionStart,
                    beforeSelectionStart + lengthBeforeSelection);
            CharSequence afterSelection = text.subSequence(
                    newSelEnd,
                    newSelEnd + afterSelectionWantRoom);
            // With the selection gone, head and end both equal lengthBeforeSelection, a cursor at
            // the join.
            surroundingText = TextUtils.concat(beforeSelection, afterSelection);
        } else {
            // In the example this is characters 0 to 2048, 1000 + 10 + 1038.
            surroundingText = text.subSequence(
                    beforeSelectionStart,
                    beforeSelectionStart + totalSurroundingTextLength);
        }
        // Selection offsets are relative to the stored text; in the example 1000 and 1010.
        putSurroundingText(
                editorInfo,
                surroundingText,
                lengthBeforeSelection,
                lengthBeforeSelection + prevChars);
    }

    public static final class Api30Impl {

        /**
         * Offset 0 marks the text as starting at the editor's start, so trimming and selection
         * handling are left to the platform.
         */
        public static void applySurroundingText(EditorInfo editorInfo, CharSequence text) {
            editorInfo.setInitialSurroundingSubText(text, 0);
        }
    }

    /**
     * Writes text, selection head and end into extras, creating the bundle when absent; a null
     * text is stored as null.
     */
    public static void putSurroundingText(
            EditorInfo editorInfo,
            CharSequence surroundingText,
            int selectionHead,
            int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // SpannableStringBuilder copies the text, so later edits to the caller's text do not show
        // in the extras.
        SpannableStringBuilder trimmedText =
                surroundingText != null ? new SpannableStringBuilder(surroundingText) : null;
        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", trimmedText);
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
