/*
 * Event carrying an upload type code and a percentage as ints. The zero initialisers are always
 * overwritten by the only constructor.
 */
package com.zenmeno.dropbeats.events;

public class FileUploadPercentageChangeEvent {

    public int uploadType = 0;
    public int uploadPercentage = 0;

    public FileUploadPercentageChangeEvent(int type, int percentage) {
        uploadType = type;
        uploadPercentage = percentage;
    }

}
