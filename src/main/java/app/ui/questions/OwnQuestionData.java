/*
 * Immutable value pairing a question text with a selected flag, compared, hashed and printed field
 * by field.
 */
package app.ui.questions;

import kotlin.jvm.internal.Intrinsics;

public final class OwnQuestionData {
    public final String question;
    public final boolean selected;

    public OwnQuestionData(String question, boolean selected) {
        this.question = question;
        this.selected = selected;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnQuestionData)) {
            return false;
        }
        OwnQuestionData ownQuestionData = (OwnQuestionData) obj;
        if (!Intrinsics.areEqual(this.question, ownQuestionData.question)) {
            return false;
        }
        return this.selected == ownQuestionData.selected;
    }

    public int hashCode() {
        // Example: a selected item gives question.hashCode() * 31 + 1, and an unselected one gives
        // just the product. A null question throws here.
        int hashCode = this.question.hashCode() * 31;
        boolean z = this.selected;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    public String toString() {
        // Output looks like OwnQuestionData(question=Why?, isSelected=true).
        StringBuilder s = new StringBuilder("OwnQuestionData(question=");
        s.append(this.question);
        s.append(", isSelected=");
        s.append(this.selected);
        s.append(')');
        return s.toString();
    }
}
