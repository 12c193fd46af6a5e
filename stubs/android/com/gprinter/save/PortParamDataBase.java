// Stand-in for the Gprinter printer SDK (com.gprinter), which no registry serves; the printer is a device not rebuilt here.
package com.gprinter.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.gprinter.io.PortParameters;

/** Keeps the port parameters per printer id in SharedPreferences. */
public class PortParamDataBase {
    private final SharedPreferences prefs;

    public PortParamDataBase(Context context) {
        prefs = context.getSharedPreferences("gprinter_port_params", Context.MODE_PRIVATE);
    }

    public void insertPortParam(int id, PortParameters param) {
        prefs.edit().putString("addr_" + id, param.getIpAddr())
                .putBoolean("open_" + id, param.getPortOpenState()).apply();
    }

    public void deleteDataBase(String id) {
        prefs.edit().remove("addr_" + id).remove("open_" + id).apply();
    }

    /** Never null: an id with nothing saved gives default parameters. */
    public PortParameters queryPortParamDataBase(String id) {
        PortParameters param = new PortParameters();
        param.setIpAddr(prefs.getString("addr_" + id, ""));
        param.setPortOpenState(prefs.getBoolean("open_" + id, false));
        return param;
    }
}
