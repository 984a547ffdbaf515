/*
 * Empty marker event class with no fields or constructor arguments.
 */
package com.zenmeno.dropbeats.events;

public class FileUploadFailedEvent {

}
