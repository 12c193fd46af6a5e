// Stand-in for the MagicIndicator library's PositionData (not served by any registry): where a title view sits
// in the navigator and where its text content sits.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;
}
