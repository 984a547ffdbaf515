/*
 * Handles the system's download-complete broadcast by looking up the finished download's row in
 * DownloadManager. Only a successful download is reported, by posting its local URI as a
 * BattleRapFileDownloaded event and asking for a media scan. Other actions, other statuses and
 * unmatched ids are ignored.
 */
package com.zenmeno.dropbeats.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zenmeno.dropbeats.events.BattleRapFileDownloaded;

import org.greenrobot.eventbus.EventBus;

public class DownloadReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // Falls back to id 0 when the extra is missing. For the matching row, once downloaded, it
                // posts the local URI on EventBus and asks the media scanner to index the file.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                DownloadManager manager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
                Cursor cursor = manager.query(query);
                // moveToFirst is false when no row matches the id, so nothing is posted, and the
                // cursor is closed either way.
                if(cursor.moveToFirst()){
                    if(cursor.getCount()>0 && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL)
                    {
                            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            EventBus.getDefault().post(new BattleRapFileDownloaded(localUri));
                            // The media scan request uses the same local URI that was posted on
                            // EventBus.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(localUri)));
                        }
                    }
                cursor.close();
            }
        }
}
