/*
 * Holds one journey entry: a question category, its text, a date stored as a long and an item
 * group number, all final. equals compares all four fields. hashCode combines them with the
 * multiplier 31, and toString prints them in declaration order.
 */
package app.journey.ui;

import java.util.Objects;

public final class JourneyItem {

    public final String questionCategory;
    public final String text;
    public final long date;
    public final int itemGroup;

    public JourneyItem(String questionCategory,
                       String text,
                       long date,
                       int itemGroup) {
        this.questionCategory = questionCategory;
        this.text = text;
        this.date = date;
        this.itemGroup = itemGroup;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JourneyItem)) return false;
        JourneyItem that = (JourneyItem) other;

        // Objects.equals counts two null categories, or two null texts, as equal.
        if (!Objects.equals(questionCategory, that.questionCategory)) return false;
        if (!Objects.equals(text, that.text)) return false;
        if (date != that.date) return false;
        return itemGroup == that.itemGroup;
    }

    @Override
    public int hashCode() {
        int result = questionCategory.hashCode();
        result = 31 * result + text.hashCode();
        // Long.hashCode folds the 64-bit date into an int by XOR-ing its upper and lower halves.
        result = 31 * result + Long.hashCode(date);
        result = 31 * result + itemGroup;
        return result;
    }

    @Override
    public String toString() {
        return "JourneyItem(questionCategory=" + questionCategory +
                ", text=" + text +
                ", date=" + date +
                ", itemGroup=" + itemGroup +
                ')';
    }

}
