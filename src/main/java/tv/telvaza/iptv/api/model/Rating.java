/*
 * Entity holding a numeric score with a comment; both are write-only here.
 */
package tv.telvaza.iptv.api.model;

public class Rating extends Entity {

    private long score;
    private String comment;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
