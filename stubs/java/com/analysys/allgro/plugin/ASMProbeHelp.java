// Stand-in for the Analysys Ark click-tracking probe (com.analysys.allgro), written from the app's calls; records nothing.
package com.analysys.allgro.plugin;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public class ASMProbeHelp {
    private static final ASMProbeHelp INSTANCE = new ASMProbeHelp();

    public static ASMProbeHelp getInstance() { return INSTANCE; }

    public void trackViewOnClick(View view, boolean hasTrackClickAnn) {}

    public void trackDialog(DialogInterface dialog, int which, boolean hasTrackClickAnn) {}

    public void trackListView(AdapterView<?> parent, View view, int position, boolean hasTrackClickAnn) {}
}
