package net.torrilor.msedu.features.coursevideo;

import java.util.List;

/**
 * One page of a course's student evaluations.
 */
public class EvaluationList {
    public List<Evaluation> list;

    public static class Evaluation {
        private String nickname;
        private String commentTime;
        private String commentContent;
        private String score;

        public String getNickname() {
            return nickname;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getScore() {
            return score;
        }
    }
}
