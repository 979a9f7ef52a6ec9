/*
 * The outer class has no members of its own; its nested bean holds one greeting as an int id and
 * its text, both kept through plain accessors.
 */
package com.zenronia.forum.entity.pai;

public class PaiHiEntity {

    /** A greeting the say-hi dialog offers. */
    public static class PaiHiData {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
