/*
 * Reformats a phone input field on every edit through StringUtil.addSpace and then places the
 * cursor again. onTextChanged formats the text and stores it in currentText before calling
 * setText. That order lets the callback fired by setText recognize its own output and stop. The
 * cursor either stays where it was, when formatting gives back the previous pass's text after a
 * shrink, or shifts by the change in length, clamped to the text bounds.
 */
package lannovik.lannovik.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

public class PhoneEditTextTextWatcher implements TextWatcher {

    private TextInputEditText textInputEditText;
    /**
     * The text from the last pass, compared with incoming text so that the change made by this
     * watcher's own setText is ignored.
     */
    private String currentText;

    public PhoneEditTextTextWatcher(TextInputEditText inputEditText) {
        this.textInputEditText = inputEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String eventInputText = s.toString();
        // setText below fires this callback again; because formatText has already stored the new
        // text in currentText, the nested call sees equal text and does nothing. Empty input is
        // left unformatted.
        if (s.length() > 0 && !eventInputText.equals(currentText)) {
            // Read before setText, which replaces the text and resets the cursor.
            int selectionStartPosition = textInputEditText.getSelectionStart();
            String previousText = textInputEditText.getText().toString();
            // The formatted text from the previous pass, captured before formatText overwrites
            // currentText.
            String textFromEvent = this.currentText;

            textInputEditText.setText(formatText(eventInputText));
            textInputEditText.setSelection(getNewSelectionStartPosition(
                    selectionStartPosition,
                    textFromEvent,
                    previousText,
                    textInputEditText.getText().length())
            );
        }
    }

    private String formatText(String text) {
        currentText = StringUtil.addSpace(text);
        return currentText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Chooses between keeping the old cursor position and shifting it by the length change; a null
     * or empty previous pass always takes the shift branch.
     */
    private int getNewSelectionStartPosition(int selectionStartPosition, String textFromEvent, String previousText, int textLength) {
        int newPosition;

        if (!StringUtil.isNullOrEmpty(textFromEvent) && wasSpaceRemoved(textFromEvent, previousText)) {
            newPosition = selectionStartPosition;
        } else {
            newPosition = calculateNewSelectionStartPosition(selectionStartPosition, previousText, textLength);
        }

        return newPosition;
    }

    /**
     * Example: the field held 7 characters with the cursor at 7 and the formatted text has 8, so
     * the cursor moves to 8; results below 0 or past textLength are clamped.
     */
    private int calculateNewSelectionStartPosition(int selectionStartPosition, String previousText, int textLength) {
        int position = selectionStartPosition + getDifferenceBetweenTextLengths(previousText);
        if (position < 0) {
            position = 0;
        } else if (position > textLength) {
            position = textLength;
        }
        return position;
    }

    /**
     * When the new text is shorter than the field's prior content, compares against that prior
     * content after formatting instead, so the shift reflects only the user's change.
     */
    private int getDifferenceBetweenTextLengths(String previousText) {
        int diff = textInputEditText.getText().length() - previousText.length();

        if (diff < 0) {
            diff = textInputEditText.getText().length() - StringUtil.addSpace(previousText).length();
        }
        return diff;
    }

    /**
     * Runs after formatText, so currentText is already the new text. It returns true when the
     * field had shrunk but formatting produced exactly the previous pass's text, meaning the
     * deletion was undone by formatting.
     */
    private boolean wasSpaceRemoved(String textFromEvent, String previousText) {
        boolean wasSpaceRemoved = false;
        if (textFromEvent.length() > previousText.length()) {
            if (textFromEvent.equals(currentText)) {
                wasSpaceRemoved = true;
            }
        }

        return wasSpaceRemoved;
    }
}
