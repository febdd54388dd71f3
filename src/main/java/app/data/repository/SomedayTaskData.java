/*
 * Immutable record of a someday task. Identity rests only on the created value: equals and
 * hashCode read that field alone, while toString prints all nine fields.
 */
package app.data.repository;

public final class SomedayTaskData {
    public final String category;
    public final long created;
    public final long id;
    public final int isDone;
    public final int itemGroup;
    public final String note;
    public final long reminder;
    public final long setDone;
    public final String title;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * signature.
     */
    public SomedayTaskData(String category, String title, String note, int itemGroup, int isDone, long id, long setDone, long reminder, long created) {
        this.category = category;
        this.title = title;
        this.note = note;
        this.itemGroup = itemGroup;
        this.isDone = isDone;
        this.id = id;
        this.setDone = setDone;
        this.reminder = reminder;
        this.created = created;
    }

    public boolean equals(Object o) {
        // A null or foreign object fails instanceof and gives false. Two tasks with different
        // titles but the same created value are equal, so a HashSet keeps only one of them.
        if (!(o instanceof SomedayTaskData) || this.created != ((SomedayTaskData) o).created) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes created alone, the one field equals compares.
        return (int) (this.created ^ (this.created >>> 32));
    }

    public String toString() {
        // All fields are printed in constructor order, including those that equals ignores.
        return "SomedayTaskData(category=" + this.category + ", title=" + this.title + ", note=" + this.note + ", itemGroup=" + this.itemGroup + ", isDone=" + this.isDone + ", id=" + this.id + ", setDone=" + this.setDone + ", reminder=" + this.reminder + ", created=" + this.created + ')';
    }
}
