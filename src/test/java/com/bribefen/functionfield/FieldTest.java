/*
 * Unit tests for DoubleField and IntField that run without a window. They check how typed text is
 * parsed, and that a bad entry raises the error flag and error background while the last good
 * value is kept. They also check how toShortString formats numbers for display.
 */
package com.bribefen.functionfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class FieldTest {

    @Test
    public void doubleFieldParsesTrimmedTextAndMarksBadEntries() {
        DoubleField field = new DoubleField();
        // The background is reset to white before each setText, so the assertion after it can tell
        // whether the field itself changed the colour.
        field.setBackground(Color.white);
        field.setText(" -2.5 ");
        assertFalse(field.hasError());
        assertEquals(-2.5, field.getDoubleVal(), 0.0);
        assertEquals(Color.white, field.getBackground());
        // Empty, blank, comma-decimal and non-numeric text all count as errors. Each one must set
        // the error colour and leave getDoubleVal at the earlier -2.5.
        for (String bad : new String[] {"", "  ", "1,5", "abc"}) {
            field.setBackground(Color.white);
            field.setText(bad);
            assertTrue(bad, field.hasError());
            assertEquals(field.getErrorColor(), field.getBackground());
            assertEquals(-2.5, field.getDoubleVal(), 0.0);
        }
    }

    @Test
    public void doubleFieldKeepsValueAndTextApartUnlessAskedToShowIt() {
        DoubleField field = new DoubleField();
        field.setText("7");
        // setDoubleVal changes only the stored value, so the shown text "7" and the value 3.0 now
        // differ.
        field.setDoubleVal(3.0);
        assertEquals("7", field.getText());
        assertEquals(3.0, field.getDoubleVal(), 0.0);
        // setDoubleText sets both value and text, and the text is rounded: pi/2 = 1.5707963… shows
        // as "1.5708".
        field.setDoubleText(Math.PI / 2);
        assertEquals("1.5708", field.getText());
        assertEquals(Math.PI / 2, field.getDoubleVal(), 0.0);
    }

    @Test
    public void shortFormHasFiveSignificantDigitsInPlainNotation() {
        assertEquals("-0.5", DoubleField.toShortString(-0.5));
        assertEquals("2", DoubleField.toShortString(2.0));
        assertEquals("0", DoubleField.toShortString(0.0));
        // Five significant digits in plain notation: 123456.7 rounds to 123460 rather than an
        // exponent form, and 0.0000123456 to 0.000012346. Trailing zeros go, so 2.0 reads "2".
        assertEquals("123460", DoubleField.toShortString(123456.7));
        assertEquals("0.000012346", DoubleField.toShortString(0.0000123456));
        assertEquals("0.1", DoubleField.toShortString(0.1));
    }

    @Test
    public void intFieldParsesWholeNumbersOnly() {
        IntField field = new IntField();
        field.setText(" 12 ");
        assertFalse(field.hasError());
        assertEquals(12, field.getIntVal());
        field.setText("1.5");
        assertTrue(field.hasError());
        // A bad IntField entry uses the same ERROR_COLOR constant as DoubleField.
        assertEquals(DoubleField.ERROR_COLOR, field.getBackground());
        assertEquals(12, field.getIntVal());
    }
}
