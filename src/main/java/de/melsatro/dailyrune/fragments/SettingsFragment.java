/*
 * Lets the user switch notifications on or off and reset the training statistics, both through
 * static UserData methods. A reset is confirmed with a toast whose text uses the accent colour and
 * whose background uses the primary colour.
 */
package de.melsatro.dailyrune.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.melsatro.dailyrune.R;
import de.melsatro.dailyrune.UserData;

public class SettingsFragment extends Fragment {

    private Switch switchNotifications;
    private Button btnResetStats;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        switchNotifications = view.findViewById(R.id.switchSettings_notifications);
        btnResetStats = view.findViewById(R.id.btnSettings_resetSettings);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The switch gets the stored value before the listener is attached, so this first
        // setChecked does not write the value back through setNotificationEnabled.
        switchNotifications.setChecked(UserData.isNotificationEnabled());
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserData.setNotificationEnabled(isChecked);
            }
        });

        btnResetStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserData.resetStatistics();
                // getColor returns a packed ARGB int, which string concatenation writes as a
                // decimal number into the font colour attribute; Html.fromHtml then turns the
                // markup into styled text for the toast.
                String text = "<font color=\"" + getResources().getColor(R.color.colorAccent) + "\">"
                        + getResources().getString(R.string.settings_resetted_stats) + "</font>";
                Toast toast = Toast.makeText(getContext(), Html.fromHtml(text), Toast.LENGTH_SHORT);
                View toastView = toast.getView();
                toastView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                toast.show();
            }
        });

    }
}
