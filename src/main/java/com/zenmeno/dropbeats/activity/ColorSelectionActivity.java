/*
 * Lets the user choose a profile ring color and photo, shown in mUserImage drawn round with the
 * chosen color. A tap on a color choice saves a hex string through PrefUtils and redraws the
 * image. Tapping the image opens the gallery, and the picked photo's path is used to redraw and
 * upload it. Done pushes the profile with the saved color and sets the shared updateBattleColor
 * flag. It then closes the screen or opens the dashboard, depending on the mode extra set by
 * start.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ColorSelectionActivity extends BaseActivity
{

    /**
     * Profile mode: Done just finishes this activity and returns to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ColorSelectionActivity.class);
        intent.putExtra(KEY_MODE, MODE_PROFILE);
        context.startActivity(intent);
    }

    /**
     * Onboarding mode: Done opens the dashboard. With clearTask, this screen starts as the root of
     * a fresh task.
     */
    public static void start(Context context, boolean clearTask) {
        Intent intent = new Intent(context, ColorSelectionActivity.class);
        intent.putExtra(KEY_MODE, MODE_ONBOARDING);
        if(clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static final String KEY_MODE = "mode";
    private static final String MODE_ONBOARDING = "onboarding";
    private static final String MODE_PROFILE = "profile";

    private static int LOAD_IMAGE_RESULTS = 1;

    @BindView(R.id.user_image) ImageView mUserImage;
    @BindView(R.id.header_bar) TextView mHeaderBarText;
    /**
     * File of the picked photo. It stays null until a pick succeeds, and until then the ring is
     * drawn around the launcher icon.
     */
    File mFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_select);
        ButterKnife.bind(this);
        mUserImage.setImageResource(R.mipmap.ic_launcher);



        if (getIntent().hasExtra(KEY_MODE) && getIntent().getStringExtra(KEY_MODE).equals(MODE_PROFILE))
        {
            mHeaderBarText.setText("EDIT PROFILE");
        } else {
            mHeaderBarText.setText("EDIT PROFILE");
        }
    }

    @OnClick(R.id.done)
    public void onDoneClicked(View view) {
        // Marks in the shared UserManager that the color changed; nothing in this class sets it
        // back.
        UserManager.sharedManager().updateBattleColor = true;
        // Sends the username and the color last saved by onColorSelection, or whatever PrefUtils
        // already held if no color was tapped.
        NetworkApiManager.getInstance().pushUpdatedUserProfile(this, this, PrefUtils.getUsername(), null, PrefUtils.getPreferencesProfileColor(), null);
        // hasExtra keeps a null from getStringExtra out of equals. With no mode extra or the
        // onboarding mode, Done goes to the dashboard.
        if (getIntent().hasExtra(KEY_MODE) && getIntent().getStringExtra(KEY_MODE).equals(MODE_PROFILE))
        {
            finish();
        } else {
            DashboardActivity.start(this, true);
        }
    }

    @OnClick(R.id.user_image)
    public void onUserImageClicked(View view)
    {
        // ACTION_PICK on the external images URI asks a gallery app for one image; the reply comes
        // to onActivityResult with LOAD_IMAGE_RESULTS.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, LOAD_IMAGE_RESULTS);
    }

    @OnClick({
            R.id.color_choice_01,
            R.id.color_choice_02,
            R.id.color_choice_03,
            R.id.color_choice_04,
            R.id.color_choice_05,
            R.id.color_choice_06,
            R.id.color_choice_07,
            R.id.color_choice_08,
            R.id.color_choice_09,
    })
    public void onColorSelection(View view)
    {
        // This fallback stays only if the id matches no case, so every value saved here is six hex
        // digits with no leading '#'.
        String colorSelected = "000000";
        switch (view.getId())
        {
            case R.id.color_choice_01:
                colorSelected = "1E90FF";
                break;
            case R.id.color_choice_02:
                colorSelected = "00CEFF";
                break;
            case R.id.color_choice_03:
                colorSelected = "8139FF";
                break;
            case R.id.color_choice_04:
                colorSelected = "FF7D32";
                break;
            case R.id.color_choice_05:
                colorSelected = "FF1D25";
                break;
            case R.id.color_choice_06:
                colorSelected = "FFEE0D";
                break;
            case R.id.color_choice_07:
                colorSelected = "00CD70";
                break;
            case R.id.color_choice_08:
                colorSelected = "FFFFFF";
                break;
            case R.id.color_choice_09:
                colorSelected = "D2527F";
                break;
        }
        // Example: tapping color_choice_03 saves "8139FF", and updatePhotoAndColorRing reads it
        // back and draws the ring with it.
        PrefUtils.setPreferencesProfileColor(colorSelected);
        updatePhotoAndColorRing();
    }

    public void updatePhotoAndColorRing()
    {
        // The color is read from PrefUtils, not passed in, so the ring shows whatever value was
        // saved last.
        final String selectedColor = PrefUtils.getPreferencesProfileColor();

        // Skips Picasso's memory cache so each call redraws with the newly saved color, instead of
        // reusing an earlier ring. A picked photo is redrawn; until one is, the launcher icon.
        RequestCreator request = mFile != null ? Picasso.with(this).load(mFile) : Picasso.with(this).load(R.mipmap.ic_launcher);
        request
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .transform(new RoundedTransformation(selectedColor))
            .into(mUserImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and replies with no data are ignored.
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK && data != null) {
            Uri pickedImage = data.getData();
            // Asks only for the DATA column, a file-system path, because the redraw and the upload
            // both work from a File.
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
            // A provider that yields no cursor, no row or no local path leaves the current image
            // unchanged too.
            if (cursor == null) {
                return;
            }
            String imagePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(filePath[0])) : null;
            // Closed once the path has been read from it.
            cursor.close();
            if (imagePath == null) {
                return;
            }
            mFile = new File(imagePath);
            // Draws the new photo with the saved color, then uploads the same file.
            Picasso.with(this)
                    .load(mFile)
                    .transform(new RoundedTransformation(PrefUtils.getPreferencesProfileColor()))
                    .into(mUserImage);
            NetworkApiManager.getInstance().uploadProfilePicture(this, this, mFile);
        }
    }
}
