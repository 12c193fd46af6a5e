/*
 * Carries one detail record as plain mutable state: header scalars plus three lists. The lists are
 * entryItems of EntryItemsBean lines, entryItemsRecords of EntryItemsRecordsBean groups that each
 * nest their own GysMoveWarehouseEntryItemsBean lines, and entryLogics of EntryLogics rows. Every
 * accessor only stores or returns its field, with no validation, defaults or derived values, so
 * what is set is exactly what is read back. No constructor sets anything, so primitives start at 0
 * or false and strings and lists at null until a setter runs. All four nested classes are static,
 * so serializing one never drags an enclosing instance along.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping fields or non-private methods changes it, and bytes written before
 * the change then fail to read back with InvalidClassException.
 */
public class JieHuoDanDetailBean implements Serializable {

    /**
     * An unset record reads id as 0, since long fields default to 0, so code cannot tell a missing
     * id from a real zero.
     */
    private long id;
    private String entryNo;
    private String entryStatus;
    /**
     * entryDate is a bare long; this class applies no unit, zone or format to it, so any
     * conversion is up to the code that reads it.
     */
    private long entryDate;
    private String entryType;

    /**
     * The two cancel strings stay null until set, and nothing here links them to entryStatus or
     * entryType.
     */
    private String entryCancelReason;
    private String entryCancelDetail;
    /**
     * Each list is kept and handed out by reference, not copied, so changing a list got from a
     * getter changes this object. Each is null rather than empty until its setter runs, so loops
     * over them need a null check first.
     */
    private List<EntryItemsBean> entryItems;
    private List<EntryItemsRecordsBean> entryItemsRecords;
    private List<EntryLogics> entryLogics;

    public String getEntryCancelDetail() {
        return entryCancelDetail;
    }

    public void setEntryCancelDetail(String entryCancelDetail) {
        this.entryCancelDetail = entryCancelDetail;
    }

    public String getEntryCancelReason() {
        return entryCancelReason;
    }

    public void setEntryCancelReason(String entryCancelReason) {
        this.entryCancelReason = entryCancelReason;
    }

    public List<EntryLogics> getEntryLogics() {
        return entryLogics;
    }

    public void setEntryLogics(List<EntryLogics> entryLogics) {
        this.entryLogics = entryLogics;
    }

    /**
     * Setters take values as given, including negatives and null, and return void, so calls cannot
     * be chained.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setEntryNo(String entryNo) {
        this.entryNo = entryNo;
    }

    public void setEntryStatus(String entryStatus) {
        this.entryStatus = entryStatus;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setEntryItems(List<EntryItemsBean> entryItems) {
        this.entryItems = entryItems;
    }

    public void setEntryItemsRecords(List<EntryItemsRecordsBean> entryItemsRecords) {
        this.entryItemsRecords = entryItemsRecords;
    }

    public long getId() {
        return id;
    }

    public String getEntryNo() {
        return entryNo;
    }

    public String getEntryStatus() {
        return entryStatus;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public String getEntryType() {
        return entryType;
    }

    public List<EntryItemsBean> getEntryItems() {
        return entryItems;
    }

    public List<EntryItemsRecordsBean> getEntryItemsRecords() {
        return entryItemsRecords;
    }

    /**
     * One log row; nothing here sorts rows, so entryLogics keeps whatever order its setter was
     * given, and logDate is a bare long like entryDate.
     */
    public static class EntryLogics implements Serializable{
        private long id;
        private long logDate;
        private String logDesc;
        private String logType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLogDate() {
            return logDate;
        }

        public void setLogDate(long logDate) {
            this.logDate = logDate;
        }

        public String getLogDesc() {
            return logDesc;
        }

        public void setLogDesc(String logDesc) {
            this.logDesc = logDesc;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }
    }

    /**
     * One item line: goods identity, image fields, package strings and several int quantities,
     * each paired with a String field of the same stem plus Type. A number and its Type string
     * have separate setters, and nothing keeps them in step.
     */
    public static class EntryItemsBean implements Serializable {

        private long id;
        private long goodsId;
        private String goodsImageNo;
        private String goodsImageUrl;
        /**
         * The quantities are int, so a value above 2147483647 must be narrowed by the caller
         * before a setter takes it, and an unset quantity reads as 0.
         */
        private int goodsMinQit;
        private int goodsDStockQit;
        private int goodsYStockQit;
        private String packageSpecific;
        private String packageSpecificConversion;
        private String goodsName;
        private boolean isCheck;//自定义变量
        private long goodsSalesInfoId;
        private int goodsStockCount;

        /**
         * goodsStockQit, goodsStockTwoQit and goodsStockCount are three separate counts with their
         * own Type strings; no method adds or converts between them, so any total must be worked
         * out by the caller.
         */
        private String goodsStockQitType;
        private int goodsStockTwoQit;//额外的中库存数量
        private String goodsStockTwoQitType;//商品单位
        private int goodsStockQit;//只存数据库的中库存
        private String goodsStockCountType;//商品单位

        /**
         * The only snake_case name in this class; its accessors keep the underscore, so code that
         * finds members by name must use specific_name exactly.
         */
        private String specific_name;

        public String getSpecific_name() {
            return specific_name;
        }

        public void setSpecific_name(String specific_name) {
            this.specific_name = specific_name;
        }

        public int getGoodsStockQit() {
            return goodsStockQit;
        }

        public void setGoodsStockQit(int goodsStockQit) {
            this.goodsStockQit = goodsStockQit;
        }


        public String getGoodsStockQitType() {
            return goodsStockQitType;
        }

        public void setGoodsStockQitType(String goodsStockQitType) {
            this.goodsStockQitType = goodsStockQitType;
        }

        public int getGoodsStockTwoQit() {
            return goodsStockTwoQit;
        }

        public void setGoodsStockTwoQit(int goodsStockTwoQit) {
            this.goodsStockTwoQit = goodsStockTwoQit;
        }

        public String getGoodsStockTwoQitType() {
            return goodsStockTwoQitType;
        }

        public void setGoodsStockTwoQitType(String goodsStockTwoQitType) {
            this.goodsStockTwoQitType = goodsStockTwoQitType;
        }

        /**
         * The field is named isCheck but the accessors are isCheck() and setCheck(), so JavaBeans
         * introspection sees a property named check while code reading fields directly sees
         * isCheck; rename both sides together.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getGoodsStockCount() {
            return goodsStockCount;
        }

        public void setGoodsStockCount(int goodsStockCount) {
            this.goodsStockCount = goodsStockCount;
        }

        public String getGoodsStockCountType() {
            return goodsStockCountType;
        }

        public void setGoodsStockCountType(String goodsStockCountType) {
            this.goodsStockCountType = goodsStockCountType;
        }

        /**
         * This is declared among the methods but is an ordinary instance field. Its type is the
         * concrete ArrayList, so passing a List from List.of or Arrays.asList to the setter will
         * not compile. Serializing a non-empty list works only if GoodsSalesUnitBean is itself
         * Serializable.
         */
        private ArrayList<GoodsSalesUnitBean> goodsSalesUnitVOs;

        public ArrayList<GoodsSalesUnitBean> getGoodsSalesUnitVOs() {
            return goodsSalesUnitVOs;
        }

        public void setGoodsSalesUnitVOs(ArrayList<GoodsSalesUnitBean> goodsSalesUnitVOs) {
            this.goodsSalesUnitVOs = goodsSalesUnitVOs;
        }

        public String getGoodsDStockQitType() {
            return goodsDStockQitType;
        }

        public void setGoodsDStockQitType(String goodsDStockQitType) {
            this.goodsDStockQitType = goodsDStockQitType;
        }

        public String getGoodsMinQitType() {
            return goodsMinQitType;
        }

        public void setGoodsMinQitType(String goodsMinQitType) {
            this.goodsMinQitType = goodsMinQitType;
        }

        public String getGoodsYStockQitType() {
            return goodsYStockQitType;
        }

        public void setGoodsYStockQitType(String goodsYStockQitType) {
            this.goodsYStockQitType = goodsYStockQitType;
        }

        /**
         * These Type strings pair with goodsMinQit, goodsDStockQit and goodsYStockQit near the
         * top; where a field sits in the class body has no effect.
         */
        private String goodsMinQitType;
        private String goodsDStockQitType;
        private String goodsYStockQitType;

        public String getPackageSpecificConversion() {
            return packageSpecificConversion;
        }

        public void setPackageSpecificConversion(String packageSpecificConversion) {
            this.packageSpecificConversion = packageSpecificConversion;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImageNo() {
            return goodsImageNo;
        }

        public void setGoodsImageNo(String goodsImageNo) {
            this.goodsImageNo = goodsImageNo;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public void setGoodsImageUrl(String goodsImageUrl) {
            this.goodsImageUrl = goodsImageUrl;
        }

        public long getGoodsSalesInfoId() {
            return goodsSalesInfoId;
        }

        public void setGoodsSalesInfoId(long goodsSalesInfoId) {
            this.goodsSalesInfoId = goodsSalesInfoId;
        }

        public String getPackageSpecific() {
            return packageSpecific;
        }

        public void setPackageSpecific(String packageSpecific) {
            this.packageSpecific = packageSpecific;
        }

        public int getGoodsMinQit() {
            return goodsMinQit;
        }

        public void setGoodsMinQit(int goodsMinQit) {
            this.goodsMinQit = goodsMinQit;
        }

        public int getGoodsDStockQit() {
            return goodsDStockQit;
        }

        public void setGoodsDStockQit(int goodsDStockQit) {
            this.goodsDStockQit = goodsDStockQit;
        }

        public int getGoodsYStockQit() {
            return goodsYStockQit;
        }

        public void setGoodsYStockQit(int goodsYStockQit) {
            this.goodsYStockQit = goodsYStockQit;
        }
    }

    /**
     * One grouped record with its own entryNo and entryStatus next to warehouse id, name and date
     * and a list of line items. These are separate from the outer bean's fields of the same names,
     * so setting one never updates the other.
     */
    public static class EntryItemsRecordsBean implements Serializable {

        private String entryNo;
        private String entryStatus;

        public String getEntryNo() {
            return entryNo;
        }

        public void setEntryNo(String entryNo) {
            this.entryNo = entryNo;
        }

        public String getEntryStatus() {
            return entryStatus;
        }

        public void setEntryStatus(String entryStatus) {
            this.entryStatus = entryStatus;
        }

        /**
         * id and warehouseId default to 0 and warehouseEntryDate is a bare long, so an unset
         * record reads as zeros with a null warehouseName.
         */
        private long id;
        private long warehouseId;
        private String warehouseName;
        private long warehouseEntryDate;
        /**
         * Like the outer lists, this is stored by reference and is null until set.
         */
        private List<GysMoveWarehouseEntryItemsBean> gysMoveWarehouseEntryItems;

        public void setId(long id) {
            this.id = id;
        }

        public void setWarehouseId(long warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public void setWarehouseEntryDate(long warehouseEntryDate) {
            this.warehouseEntryDate = warehouseEntryDate;
        }

        public void setGysMoveWarehouseEntryItems(List<GysMoveWarehouseEntryItemsBean> gysMoveWarehouseEntryItems) {
            this.gysMoveWarehouseEntryItems = gysMoveWarehouseEntryItems;
        }

        public long getId() {
            return id;
        }

        public long getWarehouseId() {
            return warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public long getWarehouseEntryDate() {
            return warehouseEntryDate;
        }

        public List<GysMoveWarehouseEntryItemsBean> getGysMoveWarehouseEntryItems() {
            return gysMoveWarehouseEntryItems;
        }

        /**
         * Repeats the goods, image, package and min, D and Y quantity fields of EntryItemsBean
         * without the isCheck flag, the stock counts or the sales-unit list. The two classes share
         * no base type, so a field added to one does not appear in the other.
         */
        public static class GysMoveWarehouseEntryItemsBean implements Serializable {

            private long id;
            private long goodsId;
            private String goodsImageNo;
            private String goodsImageUrl;
            private long goodsSalesInfoId;
            private String packageSpecific;
            private int goodsMinQit;
            private int goodsDStockQit;
            private int goodsYStockQit;
            private String goodsName;

            private String packageSpecificConversion;

            /**
             * Each Type string goes with the quantity of the same stem above and is set on its
             * own, as in EntryItemsBean.
             */
            private String goodsMinQitType;
            private String goodsDStockQitType;
            private String goodsYStockQitType;

            /**
             * Snake_case like its EntryItemsBean twin; members looked up by name must match it
             * exactly.
             */
            private String specific_name;

            public String getSpecific_name() {
                return specific_name;
            }

            public void setSpecific_name(String specific_name) {
                this.specific_name = specific_name;
            }

            public String getGoodsDStockQitType() {
                return goodsDStockQitType;
            }

            public void setGoodsDStockQitType(String goodsDStockQitType) {
                this.goodsDStockQitType = goodsDStockQitType;
            }

            public String getGoodsMinQitType() {
                return goodsMinQitType;
            }

            public void setGoodsMinQitType(String goodsMinQitType) {
                this.goodsMinQitType = goodsMinQitType;
            }

            public String getGoodsYStockQitType() {
                return goodsYStockQitType;
            }

            public void setGoodsYStockQitType(String goodsYStockQitType) {
                this.goodsYStockQitType = goodsYStockQitType;
            }

            public String getPackageSpecificConversion() {
                return packageSpecificConversion;
            }

            public void setPackageSpecificConversion(String packageSpecificConversion) {
                this.packageSpecificConversion = packageSpecificConversion;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsImageNo() {
                return goodsImageNo;
            }

            public void setGoodsImageNo(String goodsImageNo) {
                this.goodsImageNo = goodsImageNo;
            }

            public String getGoodsImageUrl() {
                return goodsImageUrl;
            }

            public void setGoodsImageUrl(String goodsImageUrl) {
                this.goodsImageUrl = goodsImageUrl;
            }

            public long getGoodsSalesInfoId() {
                return goodsSalesInfoId;
            }

            public void setGoodsSalesInfoId(long goodsSalesInfoId) {
                this.goodsSalesInfoId = goodsSalesInfoId;
            }

            public String getPackageSpecific() {
                return packageSpecific;
            }

            public void setPackageSpecific(String packageSpecific) {
                this.packageSpecific = packageSpecific;
            }

            public int getGoodsMinQit() {
                return goodsMinQit;
            }

            public void setGoodsMinQit(int goodsMinQit) {
                this.goodsMinQit = goodsMinQit;
            }

            public int getGoodsDStockQit() {
                return goodsDStockQit;
            }

            public void setGoodsDStockQit(int goodsDStockQit) {
                this.goodsDStockQit = goodsDStockQit;
            }

            public int getGoodsYStockQit() {
                return goodsYStockQit;
            }

            public void setGoodsYStockQit(int goodsYStockQit) {
                this.goodsYStockQit = goodsYStockQit;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }
        }
    }
}
