/*
 * Plain holder for one list row's heading and text; the empty constructor leaves both null.
 */
package com.evmeren.tienwogikabkanisa;

public class ChapterSection {

    public ChapterSection()
    {

    }

    public ChapterSection(String heading, String content){
        Heading = heading;
        Content = content;
    }

    public String Heading;
    public String Content;
}
