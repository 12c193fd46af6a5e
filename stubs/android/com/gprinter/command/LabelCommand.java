// Stand-in for the Gprinter printer SDK (com.gprinter), which no registry serves; the printer is a device not rebuilt here.
package com.gprinter.command;

public class LabelCommand {
    /** Cash drawer pin: F2 is pin 2, F5 is pin 5. */
    public enum FOOT {
        F2, F5
    }
}
