/*
 * Two callbacks: one takes an audio position, one a video position.
 */
package net.torrilor.msedu.bean;

public interface AudioVideoControlInterface {
    public void changeAudio(int audioPos);

    public void chanageVideoPos(int pos);
}
