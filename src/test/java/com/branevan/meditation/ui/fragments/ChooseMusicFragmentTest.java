/*
 * Tests the music chooser of the fire-themed main screen: built-in tracks for the theme, user
 * tracks picked through the media picker, and the storage permission request. Rows are read by
 * asking each list's adapter for a new view. A track counts as chosen when its name has the active
 * colour and an end icon. pick answers a pending picker request with a row inserted into
 * Robolectric's media provider. Choices are checked in the fire store and, for user tracks, in the
 * ExternalMusic records.
 */
package com.branevan.meditation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branevan.meditation.Device;
import com.branevan.meditation.R;
import com.branevan.meditation.beans.ExternalMusic;
import com.branevan.meditation.datastore.MultiPreferences;
import com.branevan.meditation.ui.MainActivity_;
import com.branevan.meditation.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseMusicFragmentTest {

    private MainActivity_ main = Device.open(StartActivity.FIRE);
    private MultiPreferences fire = Device.store(StartActivity.FIRE);

    private View row(int list, int position) {
        ListView view = (ListView) main.findViewById(list);
        // getView with no view to reuse inflates a new row from the adapter's current data, not
        // the row on screen.
        return view.getAdapter().getView(position, null, view);
    }

    private TextView name(int list, int position) {
        return row(list, position).findViewById(R.id.music_name);
    }

    private boolean marked(TextView name) {
        return name.getCurrentTextColor() == main.getResources().getColor(R.color.choose_top_text_active_color)
                && name.getCompoundDrawables()[2] != null;
    }

    /** The media picker returns a track that the media provider holds under this title. */
    private Uri pick(ShadowActivity.IntentForResult picker, String title) {
        // Checks that the request really is the audio picker before answering it.
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        Uri track = main.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // Delivers the result as if the picker returned; idle lets the fragment's handling finish.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(track));
        Device.idle(0);
        return track;
    }

    @Test
    public void theThemesTracksAreListedWithTheDefaultMarkedAndAChoiceIsStoredAndShown() {
        Device.tap(main, R.id.music_value);
        // The chooser hides the market icon until back is tapped.
        assertEquals(View.GONE, main.findViewById(R.id.go_to_market).getVisibility());
        assertEquals(2, ((ListView) main.findViewById(R.id.music_list)).getCount());
        assertEquals("1_chakra_muladhara", name(R.id.music_list, 0).getText().toString());
        assertTrue(marked(name(R.id.music_list, 0)));
        assertTrue(!marked(name(R.id.music_list, 1)));

        name(R.id.music_list, 1).performClick();
        assertEquals("2_chakra_svadhisthana", fire.musicName().get());
        // A built-in choice stores its raw resource id alongside the name.
        assertEquals(R.raw.n_2_chakra_svadhisthana, (int) fire.musicId().get());
        assertTrue(marked(name(R.id.music_list, 1)));
        assertTrue(!marked(name(R.id.music_list, 0)));

        Device.tap(main, R.id.back);
        assertEquals("2_chakra_svadhisthana", Device.text(main, R.id.music_value));
        assertEquals(View.VISIBLE, main.findViewById(R.id.go_to_market).getVisibility());
    }

    @Test
    public void withThePermissionAPickedTrackIsStoredListedSelectableAndDeletableButNotWhenSelectedAndACancelStoresNothing() {
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // choose_music_label opens the same chooser that music_value does.
        Device.tap(main, R.id.choose_music_label);
        Device.tap(main, R.id.add_my_music);
        Uri ocean = pick(shadowOf(main).getNextStartedActivityForResult(), "Ocean");
        assertEquals("Ocean", name(R.id.audio_list, 0).getText().toString());

        name(R.id.audio_list, 0).performClick();
        assertEquals(ocean.toString(), fire.musicUri().get());
        assertEquals("Ocean", fire.musicName().get());
        // A user track stores its uri and name with music id 0, and the built-in default loses its
        // mark.
        assertEquals(0, (int) fire.musicId().get());
        assertTrue(!marked(name(R.id.music_list, 0)));

        Device.tap(main, R.id.add_my_music);
        pick(shadowOf(main).getNextStartedActivityForResult(), "Rain");
        // Ocean is selected, so its delete button is hidden; Rain, the second row, can be deleted.
        assertEquals(View.INVISIBLE, row(R.id.audio_list, 0).findViewById(R.id.delete).getVisibility());
        row(R.id.audio_list, 1).findViewById(R.id.delete).performClick();
        // The delete removes the ExternalMusic record, leaving only Ocean.
        assertEquals(1, ExternalMusic.listAll(ExternalMusic.class).size());
        assertEquals("Ocean", ExternalMusic.listAll(ExternalMusic.class).get(0).getName());

        Device.tap(main, R.id.add_my_music);
        // A cancelled pick carries no data, and the record count stays at one.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, ExternalMusic.listAll(ExternalMusic.class).size());
    }

    /** A tap on "add my music" without the permission asks for it, and gets this answer. */
    private void answerThePermissionRequest(int answer) {
        Device.tap(main, R.id.music_value);
        Device.tap(main, R.id.add_my_music);
        // No picker has been started; the request goes out for the storage permission instead.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The answer is handed to the activity directly, as the system would do after the dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
    }

    @Test
    public void withoutThePermissionItIsAskedARefusalShowsTheToastAndAGrantOpensThePicker() {
        answerThePermissionRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.need_get_permission), ShadowToast.getTextOfLatestToast());

        // A freshly opened screen gives the helper the same starting point as the first call.
        main = Device.open(StartActivity.FIRE);
        answerThePermissionRequest(PackageManager.PERMISSION_GRANTED);
        pick(shadowOf(main).getNextStartedActivityForResult(), "Forest");
        assertEquals("Forest", name(R.id.audio_list, 0).getText().toString());
    }
}
