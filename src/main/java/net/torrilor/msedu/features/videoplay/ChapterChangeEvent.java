/*
 * Carries new section and chapter indices and optional previous ones. The value -2 marks an index
 * that was not given, so the two-argument constructor leaves both old indices at -2.
 */
package net.torrilor.msedu.features.videoplay;

public class ChapterChangeEvent {

    public int sectionIndex = -2;
    public int chapterIndex = -2;
    public int oldSectionIndex = -2;
    public int oldChapterIndex = -2;

    public ChapterChangeEvent(int sectionIndex, int chapterIndex) {
        this.sectionIndex = sectionIndex;
        this.chapterIndex = chapterIndex;
    }
    public ChapterChangeEvent(int newSectionIndex, int newChapterIndex, int oldSectionIndex, int oldChapterIndex){
        this.sectionIndex = newSectionIndex;
        this.chapterIndex = newChapterIndex;
        this.oldSectionIndex = oldSectionIndex;
        this.oldChapterIndex = oldChapterIndex;
    }
}
