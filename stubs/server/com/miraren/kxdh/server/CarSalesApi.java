package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Car sales (车销): the salesman's car position and the positions under it (moveWarehouses), their
 * stock in each goods' smallest unit with its alert level (moveWarehouseStock), the borrow and
 * return carts (moveWarehouseCarts), and the in and out slips (moveWarehouseSlips, kind IN or OUT)
 * with the warehouse's shipment records that the salesman confirms. Stock moves only when a record
 * is confirmed; the statistics are summed from the confirmed records.
 */
class CarSalesApi {

    private static final Pattern COUNT = Pattern.compile("\\*(\\d+)");

    private final BackendServer server;
    private final Store store;

    CarSalesApi(BackendServer server) {
        this.server = server;
        store = server.store;
        String path = "/movewarehouseShopcart/";
        server.route(path + "queryGysUserMoveWareHouseByUser.do", true, this::positions);
        server.route(path + "modifyCarSaleStatus.do", true, this::switchCarSales);
        server.route(path + "quaryClassificaion.do", true, call -> server.catalogue.classification());
        server.route(path + "searchGoods.do", true, this::borrowGoods);
        server.route(path + "searchGoodsByMoveWarehouse.do", true, this::stock);
        server.route(path + "doAddMoveWarehouseShopCart.do", true, this::addToCart);
        server.route(path + "quaryMoveWarehouseShopCartList.do", true, call -> cart(call, position(call, "mwId"), flag(call)));
        server.route(path + "doUpdateMoveWarehouseShopCart.do", true, this::updateCart);
        server.route(path + "addGysMoveWarehouseInMain.do", true, call -> submit(call, true));
        server.route(path + "addGysMoveWarehouseOutMain.do", true, call -> submit(call, false));
        server.route(path + "addOnekeyGysMoveWarehouseOutMain.do", true, this::returnAll);
        server.route(path + "getGysMoveWarehouseInMainList.do", true, call -> slips(call, true));
        server.route(path + "getGysMoveWarehouseOutMainList.do", true, call -> slips(call, false));
        server.route(path + "getGysMoveWarehouseOrder.do", true, this::slipDetail);
        server.route(path + "auditGysMoveWarehouseInMain.do", true, call -> audit(call, true));
        server.route(path + "auditGysMoveWarehouseOutMain.do", true, call -> audit(call, false));
        server.route(path + "queryMoveWareHouseTotal.do", true, this::totals);
        server.route(path + "homeRecommendGoods.do", true, this::shortages);
        server.route(path + "updateHomeRecommendGoods.do", true, this::setAlert);
    }

    /** Copies the source's values into the target, each key "name" or "name=source's name". */
    private static JsonObject put(JsonObject target, JsonObject source, String... keys) {
        for (String key : keys) {
            String[] names = key.split("=");
            target.add(names[0], source.get(names[names.length - 1]));
        }
        return target;
    }

    // positions

    JsonObject own(Call call) {
        for (JsonElement element : store.list("moveWarehouses")) {
            JsonObject position = element.getAsJsonObject();
            if (position.get("gysId").getAsLong() == call.gysId()
                    && position.get("dutyPhone").getAsString().equals(call.account.get("mobile").getAsString())) {
                return position;
            }
        }
        return null;
    }

    /** The account's own position first, then the positions under it. */
    List<JsonObject> visible(Call call) {
        List<JsonObject> positions = new ArrayList<>();
        JsonObject own = own(call);
        if (own == null) {
            throw new BackendServer.Fail("您还没有个人仓位,请先到后台设置仓位!");
        }
        positions.add(own);
        for (JsonElement element : store.list("moveWarehouses")) {
            if (element.getAsJsonObject().get("parentId").getAsLong() == own.get("id").getAsLong()) {
                positions.add(element.getAsJsonObject());
            }
        }
        return positions;
    }

    /** The position the body's key names (the own one when absent), if the account may use it. */
    private JsonObject position(Call call, String key) {
        List<JsonObject> positions = visible(call);
        if (!call.has(key)) {
            return positions.get(0);
        }
        for (JsonObject position : positions) {
            if (position.get("id").getAsLong() == call.num(key)) {
                return position;
            }
        }
        throw new BackendServer.Fail("无权使用该仓位");
    }

    private Object positions(Call call) {
        JsonObject bean = new JsonObject();
        JsonArray children = new JsonArray();
        bean.add("childMoveWarehouselist", children);
        if (own(call) == null) {
            bean.addProperty("moveWarehouseId", 0);
            return bean;
        }
        List<JsonObject> positions = visible(call);
        put(bean, positions.get(0), "moveWarehouseId=id", "moveWarehouseNo=warehouseNo", "moveWarehouseName=warehouseName");
        bean.addProperty("ifDeartment", positions.size() > 1 ? "Y" : "N");
        for (JsonObject child : positions.subList(1, positions.size())) {
            children.add(child.deepCopy());
        }
        return bean;
    }

    private Object switchCarSales(Call call) {
        boolean on = call.account.has("carSaleStatus") && "ON".equals(call.account.get("carSaleStatus").getAsString());
        call.account.addProperty("carSaleStatus", on ? "OFF" : "ON");
        return null;
    }

    // goods units: stock is kept in each goods' smallest unit

    private static long count(JsonObject spec) {
        Matcher matcher = COUNT.matcher(spec.get("package_specific").getAsString());
        return matcher.find() ? Long.parseLong(matcher.group(1)) : 1;
    }

    /** The goods' units, largest first. */
    private static List<JsonObject> units(JsonObject goods) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement spec : goods.getAsJsonArray("sales_info_detail")) {
            units.add(spec.getAsJsonObject());
        }
        units.sort(Comparator.comparingLong(CarSalesApi::count).reversed());
        return units;
    }

    /** How many of the goods' smallest unit the unit holds ("550ml*24瓶" against "550ml*1瓶": 24). */
    static long factor(JsonObject goods, JsonObject spec) {
        List<JsonObject> units = units(goods);
        return count(spec) / count(units.get(units.size() - 1));
    }

    private static String smallestUnit(JsonObject goods) {
        List<JsonObject> units = units(goods);
        return units.get(units.size() - 1).get("specific_name").getAsString();
    }

    /** A quantity of the smallest unit in whole larger units first: 54 bottles as 2 cases and 6 bottles. */
    private static Map<JsonObject, Long> split(JsonObject goods, long base) {
        Map<JsonObject, Long> parts = new LinkedHashMap<>();
        for (JsonObject unit : units(goods)) {
            long factor = factor(goods, unit);
            if (base >= factor) {
                parts.put(unit, base / factor);
                base %= factor;
            }
        }
        return parts;
    }

    private static String text(JsonObject goods, long base) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<JsonObject, Long> part : split(goods, base).entrySet()) {
            text.append(part.getValue()).append(part.getKey().get("specific_name").getAsString());
        }
        return text.length() == 0 ? "0" + smallestUnit(goods) : text.toString();
    }

    private JsonObject goods(long goodsId) {
        return store.find("goods", "goods_id", goodsId);
    }

    /** The quantity of the unit in its goods' smallest unit. */
    private long base(long specId, long quantity) {
        JsonObject goods = CatalogueApi.goodsOfSpec(store, specId);
        return quantity * factor(goods, CatalogueApi.spec(goods, specId));
    }

    // stock

    private List<JsonObject> stockRows(JsonObject position) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("moveWarehouseStock")) {
            if (element.getAsJsonObject().get("mwId").getAsLong() == position.get("id").getAsLong()) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private long stockOf(JsonObject position, long goodsId) {
        for (JsonObject row : stockRows(position)) {
            if (row.get("goods_id").getAsLong() == goodsId) {
                return row.get("stockCount").getAsLong();
            }
        }
        return 0;
    }

    /** The position's stock row of the goods, a new one if it has none. */
    private JsonObject stockRow(JsonObject position, long goodsId) {
        for (JsonObject row : stockRows(position)) {
            if (row.get("goods_id").getAsLong() == goodsId) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.add("mwId", position.get("id"));
        row.addProperty("goods_id", goodsId);
        row.addProperty("stockCount", 0);
        row.addProperty("stockAlertcount", 0);
        store.list("moveWarehouseStock").add(row);
        return row;
    }

    /** A stock row as the position and shortage lists show it (KuCun, QueHuoGoodsInfo). */
    private JsonObject stockInfo(JsonObject row, JsonObject position) {
        JsonObject goods = goods(row.get("goods_id").getAsLong());
        JsonObject info = put(new JsonObject(), row, "id", "stockCount", "stockAlertcount");
        put(info, position, "mwId=id", "mwName=warehouseName");
        put(info, goods, "goodsId=goods_id", "goodsName=goods_name", "goodsImageUrl=photo_url");
        info.addProperty("categoryId", goods.get("category_id").getAsString());
        info.addProperty("stockCountType", text(goods, row.get("stockCount").getAsLong()));
        info.addProperty("unitName", smallestUnit(goods));
        info.addProperty("specific_name", smallestUnit(goods));
        JsonArray units = new JsonArray();
        for (JsonObject spec : units(goods)) {
            JsonObject unit = put(new JsonObject(), spec, "goodsSalesId=goods_sales_info_id", "goodsPackageSpecific=package_specific",
                    "goodsUnitName=specific_name", "goodsSalesPrice=sales_price");
            unit.addProperty("goodsSalesUnit", factor(goods, spec));
            units.add(unit);
        }
        info.add("goodsSalesUnitVOs", units);
        return info;
    }

    /** The position's goods in stock, by category or tag and name, one page with its totals and the carts' sizes. */
    private Object stock(Call call) {
        JsonObject position = position(call, "mwId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : stockRows(position)) {
            JsonObject goods = goods(row.get("goods_id").getAsLong());
            long id = call.num("categoryId");
            if (row.get("stockCount").getAsLong() > 0
                    && (id == 0 || server.catalogue.inCategory(goods, id) || CatalogueApi.holds(goods.getAsJsonArray("tag_ids"), id))
                    && (!call.has("findName") || goods.get("goods_name").getAsString().contains(call.str("findName").trim()))) {
                rows.add(stockInfo(row, position));
            }
        }
        List<JsonObject> page = call.page(rows);
        long quantity = 0;
        for (JsonObject row : page) {
            quantity += row.get("stockCount").getAsLong();
        }
        Map<String, Object> bean = new HashMap<>();
        bean.put("gysMoveWarehouseStockInfos", page);
        bean.put("goods_cot", page.size());
        bean.put("goods_qit", quantity);
        bean.put("borrow_shopcart_count", cartRows(call, position, "BORROW").size());
        bean.put("back_shopcart_count", cartRows(call, position, "BACK").size());
        return bean;
    }

    private Object shortages(Call call) {
        JsonObject position = visible(call).get(0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : stockRows(position)) {
            long alert = row.get("stockAlertcount").getAsLong();
            if (alert > 0 && row.get("stockCount").getAsLong() <= alert
                    && (!call.has("goods_name") || goods(row.get("goods_id").getAsLong()).get("goods_name").getAsString().contains(call.str("goods_name")))) {
                list.add(stockInfo(row, position));
            }
        }
        return list;
    }

    private Object setAlert(Call call) {
        JsonObject row = store.find("moveWarehouseStock", "id", call.num("id"));
        if (row == null || !ids(visible(call)).contains(row.get("mwId").getAsLong())) {
            throw new BackendServer.Fail("仓位中没有该商品");
        }
        if (call.num("stockAlertcount") < 0) {
            throw new BackendServer.Fail("预警值不能小于0");
        }
        row.addProperty("stockAlertcount", call.num("stockAlertcount"));
        return shortages(call);
    }

    private static Set<Long> ids(List<JsonObject> positions) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject position : positions) {
            ids.add(position.get("id").getAsLong());
        }
        return ids;
    }

    /**
     * The goods to borrow: the catalogue's on-sale goods with the warehouse stock; searchFlag (常购)
     * keeps those the own position has taken in before.
     */
    private Object borrowGoods(Call call) {
        List<JsonObject> goods = server.catalogue.filter(call);
        if (call.has("searchFlag")) {
            JsonObject own = visible(call).get(0);
            goods.removeIf(item -> units(item).stream().allMatch(
                    spec -> slips(Collections.singletonList(own), true).stream().allMatch(
                            slip -> confirmed(slip, spec.get("goods_sales_info_id").getAsLong()) == 0)));
        }
        List<JsonObject> page = CatalogueApi.page(call, goods);
        for (JsonObject info : page) {
            for (JsonElement spec : info.getAsJsonArray("sales_info_detail")) {
                spec.getAsJsonObject().add("stock_qit_type", spec.getAsJsonObject().get("showStockCountType"));
            }
        }
        return page;
    }

    // carts: the user's borrow cart (BORROW; the slip names the position it fills) and a return
    // cart (BACK) for each position the user empties

    private static String flag(Call call) {
        return "BACK".equals(call.str("shopcart_flag")) ? "BACK" : "BORROW";
    }

    private List<JsonObject> cartRows(Call call, JsonObject position, String flag) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("moveWarehouseCarts")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("shopcart_flag").getAsString().equals(flag)
                    && ("BORROW".equals(flag) || row.get("mwId").getAsLong() == position.get("id").getAsLong())
                    && row.get("mobile").getAsString().equals(call.account.get("mobile").getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Fails when quantities (unit id to quantity) exceed what they draw on: the warehouse's stock of
     * each unit for a borrow, the position's stock of each goods for a return.
     */
    private void checkStock(JsonObject position, String flag, Map<Long, Long> quantities) {
        Map<Long, Long> returned = new HashMap<>();
        for (Map.Entry<Long, Long> entry : quantities.entrySet()) {
            JsonObject goods = CatalogueApi.goodsOfSpec(store, entry.getKey());
            JsonObject spec = CatalogueApi.spec(goods, entry.getKey());
            long stock = spec.get("stock_qit").getAsLong();
            if ("BORROW".equals(flag) && entry.getValue() > stock) {
                throw new BackendServer.Fail("总仓库存不足，" + goods.get("goods_name").getAsString() + "仅有" + stock + spec.get("specific_name").getAsString());
            }
            returned.merge(goods.get("goods_id").getAsLong(), base(entry.getKey(), entry.getValue()), Long::sum);
        }
        for (Map.Entry<Long, Long> entry : returned.entrySet()) {
            long stock = stockOf(position, entry.getKey());
            if ("BACK".equals(flag) && entry.getValue() > stock) {
                JsonObject goods = goods(entry.getKey());
                throw new BackendServer.Fail("仓位库存不足，" + goods.get("goods_name").getAsString() + "仅有" + text(goods, stock));
            }
        }
    }

    private static Map<Long, Long> quantities(List<JsonObject> rows) {
        Map<Long, Long> quantities = new HashMap<>();
        for (JsonObject row : rows) {
            quantities.merge(row.get("goods_sales_info_id").getAsLong(), row.get("goods_qit").getAsLong(), Long::sum);
        }
        return quantities;
    }

    /** Adds the unit to the cart (one row a unit), within the stock it draws on. */
    private Object addToCart(Call call) {
        long specId = call.num("goods_sales_info_id");
        if (CatalogueApi.goodsOfSpec(store, specId) == null) {
            throw new BackendServer.Fail("商品不存在");
        }
        if (call.num("goods_qit") < 1) {
            throw new BackendServer.Fail("请输入数量");
        }
        JsonObject position = position(call, "mwId");
        addRow(call, position, flag(call), specId, call.num("goods_qit"));
        return null;
    }

    private void addRow(Call call, JsonObject position, String flag, long specId, long quantity) {
        List<JsonObject> rows = cartRows(call, position, flag);
        Map<Long, Long> quantities = quantities(rows);
        quantities.merge(specId, quantity, Long::sum);
        checkStock(position, flag, quantities);
        for (JsonObject row : rows) {
            if (row.get("goods_sales_info_id").getAsLong() == specId) {
                row.addProperty("goods_qit", quantities.get(specId));
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.add("mwId", position.get("id"));
        row.add("mobile", call.account.get("mobile"));
        row.addProperty("shopcart_flag", flag);
        row.addProperty("goods_sales_info_id", specId);
        row.addProperty("goods_qit", quantity);
        row.addProperty("checkStatus", "CHECK");
        store.list("moveWarehouseCarts").add(row);
    }

    /** The cart as the slip screen shows it (JieHuoDanBean), with each row's stock in its own unit. */
    private Object cart(Call call, JsonObject position, String flag) {
        List<JsonObject> rows = cartRows(call, position, flag);
        JsonArray list = new JsonArray();
        boolean all = !rows.isEmpty();
        long quantity = 0;
        for (JsonObject row : rows) {
            JsonObject goods = CatalogueApi.goodsOfSpec(store, row.get("goods_sales_info_id").getAsLong());
            JsonObject spec = CatalogueApi.spec(goods, row.get("goods_sales_info_id").getAsLong());
            JsonObject item = put(new JsonObject(), row, "id", "goods_qit", "checkStatus", "goods_sales_info_id");
            put(item, goods, "goods_id", "goods_name", "photo_url");
            put(item, spec, "package_specific", "specific_name", "sales_price", "barcode");
            item.addProperty("goodsStockQit", "BACK".equals(flag)
                    ? stockOf(position, goods.get("goods_id").getAsLong()) / factor(goods, spec)
                    : spec.get("stock_qit").getAsLong());
            list.add(item);
            all &= "CHECK".equals(row.get("checkStatus").getAsString());
            quantity += row.get("goods_qit").getAsLong();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("is_all_check", all ? "Y" : "N");
        bean.addProperty("total_goods_count", rows.size());
        bean.addProperty("total_goods_qit", quantity);
        bean.add("shopcart_goods_list", list);
        return bean;
    }

    private Object updateCart(Call call) {
        JsonObject position = position(call, "mwId");
        String flag = flag(call);
        List<JsonObject> rows = cartRows(call, position, flag);
        String type = String.valueOf(call.str("update_shopcart_type"));
        Map<JsonObject, JsonObject> listed = new LinkedHashMap<>();
        if (call.has("shopcart_item_list")) {
            for (JsonElement element : call.body.getAsJsonArray("shopcart_item_list")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject row = rows.stream().filter(each -> each.get("id").getAsLong() == item.get("id").getAsLong()).findFirst()
                        .orElseThrow(() -> new BackendServer.Fail("该商品已不在单中"));
                listed.put(row, item);
            }
        }
        if (type.startsWith("ALL")) {
            rows.forEach(row -> listed.put(row, new JsonObject()));
        }
        switch (type) {
            case "ALLDELETE":
            case "DELETE":
                listed.keySet().forEach(store.list("moveWarehouseCarts")::remove);
                break;
            case "ALLCHECK":
            case "ALLUNCHECK":
            case "CHECK":
            case "UNCHECK":
                Map<Long, Long> quantities = new HashMap<>();
                for (JsonObject row : rows) {
                    JsonObject item = listed.get(row);
                    long quantity = item != null && item.has("qit") ? item.get("qit").getAsLong() : row.get("goods_qit").getAsLong();
                    if (quantity < 0) {
                        throw new BackendServer.Fail("数量不能小于0");
                    }
                    quantities.merge(row.get("goods_sales_info_id").getAsLong(), quantity, Long::sum);
                }
                checkStock(position, flag, quantities);
                listed.forEach((row, item) -> {
                    row.addProperty("checkStatus", type.endsWith("UNCHECK") ? "UNCHECK" : "CHECK");
                    if (item.has("qit")) {
                        row.add("goods_qit", item.get("qit"));
                    }
                });
                break;
            default:
                throw new BackendServer.Fail("不支持的操作：" + type);
        }
        return cart(call, position, flag);
    }

    // slips

    private List<JsonObject> slips(List<JsonObject> positions, boolean in) {
        Set<Long> ids = ids(positions);
        List<JsonObject> slips = new ArrayList<>();
        for (JsonElement element : store.list("moveWarehouseSlips")) {
            JsonObject slip = element.getAsJsonObject();
            if (slip.get("kind").getAsString().equals(in ? "IN" : "OUT") && ids.contains(slip.get("mwId").getAsLong())) {
                slips.add(slip);
            }
        }
        return slips;
    }

    private JsonObject slip(Call call, boolean in) {
        for (JsonObject slip : slips(visible(call), in)) {
            if (slip.get("id").getAsLong() == call.num("id")) {
                return slip;
            }
        }
        throw new BackendServer.Fail("单据不存在");
    }

    JsonObject newSlip(Call call, JsonObject position, boolean in, String type, String desc, JsonArray items) {
        long id = store.newId();
        JsonObject slip = new JsonObject();
        slip.addProperty("id", id);
        slip.addProperty("kind", in ? "IN" : "OUT");
        slip.addProperty("no", (in ? "RK" : "CK") + day("yyyyMMdd").format(new Date()) + id);
        slip.add("mwId", position.get("id"));
        slip.addProperty("type", type);
        slip.addProperty("status", "UNAUDIT");
        slip.addProperty("time", System.currentTimeMillis());
        slip.addProperty("desc", desc);
        slip.add("mobile", call.account.get("mobile"));
        slip.add("items", items);
        slip.add("records", new JsonArray());
        store.list("moveWarehouseSlips").add(slip);
        return slip;
    }

    private static JsonObject item(long specId, long quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("goods_sales_info_id", specId);
        item.addProperty("qit", quantity);
        return item;
    }

    /** Turns the cart rows chosen (ids) into a slip to check: a borrow into the position, or a return from it. */
    private Object submit(Call call, boolean in) {
        String flag = in ? "BORROW" : "BACK";
        JsonObject position = position(call, in ? "inStockId" : "outStockId");
        Set<Long> ids = new HashSet<>();
        if (call.has("ids")) {
            call.body.getAsJsonArray("ids").forEach(id -> ids.add(id.getAsLong()));
        }
        List<JsonObject> chosen = new ArrayList<>();
        JsonArray items = new JsonArray();
        for (JsonObject row : cartRows(call, position, flag)) {
            if (ids.contains(row.get("id").getAsLong())) {
                if (row.get("goods_qit").getAsLong() < 1) {
                    throw new BackendServer.Fail("商品数量不能为0");
                }
                chosen.add(row);
                items.add(item(row.get("goods_sales_info_id").getAsLong(), row.get("goods_qit").getAsLong()));
            }
        }
        if (chosen.isEmpty()) {
            throw new BackendServer.Fail("请先选择商品!");
        }
        checkStock(position, flag, quantities(chosen));
        newSlip(call, position, in, in ? "TOLOAN" : "BACKSTORAGE", call.str(in ? "inDesc" : "outDesc"), items);
        chosen.forEach(store.list("moveWarehouseCarts")::remove);
        return cart(call, position, flag);
    }

    /** A return slip for all the position's stock, in whole larger units first. */
    private Object returnAll(Call call) {
        JsonObject position = position(call, "outStockId");
        JsonArray items = new JsonArray();
        for (JsonObject row : stockRows(position)) {
            JsonObject goods = goods(row.get("goods_id").getAsLong());
            for (Map.Entry<JsonObject, Long> part : split(goods, row.get("stockCount").getAsLong()).entrySet()) {
                items.add(item(part.getKey().get("goods_sales_info_id").getAsLong(), part.getValue()));
            }
        }
        if (items.size() == 0) {
            throw new BackendServer.Fail("仓位暂无库存");
        }
        newSlip(call, position, false, "BACKSTORAGE", "一键返仓", items);
        return null;
    }

    /** The label group of a status: the list filter and the screens show these states alike. */
    private static String group(String status) {
        switch (status) {
            case "WAITSEND":
                return "UNAUDIT";
            case "AUDITED":
            case "PENDINGSTORAGE":
                return "PARTSEND";
            default:
                return status;
        }
    }

    /** The in (RuKuBean) or out (CHuKuBean) slips, newest first, by status and number. */
    private Object slips(Call call, boolean in) {
        String prefix = in ? "in" : "out";
        String status = call.str(prefix + "Status");
        String no = call.str(prefix + "No");
        List<JsonObject> slips = slips(visible(call), in);
        slips.removeIf(slip -> status != null && !status.isEmpty() && !group(slip.get("status").getAsString()).equals(group(status))
                || no != null && !slip.get("no").getAsString().contains(no.trim()));
        slips.sort(Comparator.comparingLong((JsonObject slip) -> slip.get("time").getAsLong()).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject slip : slips) {
            JsonObject bean = new JsonObject();
            bean.add("id", slip.get("id"));
            bean.add(prefix + "StockId", slip.get("mwId"));
            for (String key : new String[]{"No", "Type", "Status", "Time", "Desc", "CancelReason", "CancelDetail"}) {
                bean.add(prefix + key, slip.get(key.toLowerCase().charAt(0) + key.substring(1)));
            }
            long total = 0;
            for (JsonElement item : slip.getAsJsonArray("items")) {
                total += item.getAsJsonObject().get("qit").getAsLong();
            }
            bean.addProperty("goodsCount", slip.getAsJsonArray("items").size());
            bean.addProperty("goodsTotal", total);
            list.add(bean);
        }
        return list;
    }

    /** How much of the unit the slip's confirmed records moved. */
    private static long confirmed(JsonObject slip, long specId) {
        long done = 0;
        for (JsonElement record : slip.getAsJsonArray("records")) {
            if ("Y".equals(record.getAsJsonObject().get("status").getAsString())) {
                for (JsonElement item : record.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("goods_sales_info_id").getAsLong() == specId) {
                        done += item.getAsJsonObject().get("qit").getAsLong();
                    }
                }
            }
        }
        return done;
    }

    /** A goods row of a slip: asked (min), still to move (D) and moved (Y), each also as text. */
    private JsonObject entryItem(long specId, long asked, long waiting, long moved) {
        JsonObject goods = CatalogueApi.goodsOfSpec(store, specId);
        JsonObject spec = CatalogueApi.spec(goods, specId);
        String unit = spec.get("specific_name").getAsString();
        JsonObject item = put(new JsonObject(), goods, "goodsId=goods_id", "goodsName=goods_name", "goodsImageUrl=photo_url");
        put(item, spec, "id=goods_sales_info_id", "goodsSalesInfoId=goods_sales_info_id", "packageSpecific=package_specific", "specific_name");
        item.addProperty("goodsMinQit", asked);
        item.addProperty("goodsDStockQit", waiting);
        item.addProperty("goodsYStockQit", moved);
        item.addProperty("goodsMinQitType", asked + unit);
        item.addProperty("goodsDStockQitType", waiting + unit);
        item.addProperty("goodsYStockQitType", moved + unit);
        return item;
    }

    /** One slip with its goods and the warehouse's records (JieHuoDanDetailBean); orderType 1 in, 2 out. */
    private Object slipDetail(Call call) {
        JsonObject slip = slip(call, call.num("orderType") == 1);
        JsonObject bean = put(new JsonObject(), slip, "id", "entryNo=no", "entryStatus=status", "entryDate=time", "entryType=type",
                "entryCancelReason=cancelReason", "entryCancelDetail=cancelDetail");
        JsonArray items = new JsonArray();
        for (JsonElement element : slip.getAsJsonArray("items")) {
            long specId = element.getAsJsonObject().get("goods_sales_info_id").getAsLong();
            long asked = element.getAsJsonObject().get("qit").getAsLong();
            long moved = confirmed(slip, specId);
            items.add(entryItem(specId, asked, Math.max(asked - moved, 0), moved));
        }
        bean.add("entryItems", items);
        JsonArray records = new JsonArray();
        for (JsonElement element : slip.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject entry = put(new JsonObject(), record, "id", "entryNo=no", "entryStatus=status", "warehouseName", "warehouseEntryDate=date");
            JsonArray goods = new JsonArray();
            for (JsonElement item : record.getAsJsonArray("items")) {
                long quantity = item.getAsJsonObject().get("qit").getAsLong();
                goods.add(entryItem(item.getAsJsonObject().get("goods_sales_info_id").getAsLong(), quantity, 0, quantity));
            }
            entry.add("gysMoveWarehouseEntryItems", goods);
            records.add(entry);
        }
        bean.add("entryItemsRecords", records);
        return bean;
    }

    /**
     * auditFlag 1 voids a slip still to check, 4 deletes a void one, 3 confirms one of the warehouse's
     * records (ckId for an in slip, rkId for an out slip) and moves its stock, 2 puts an in slip's
     * goods in the own borrow cart again.
     */
    private Object audit(Call call, boolean in) {
        JsonObject slip = slip(call, in);
        String status = slip.get("status").getAsString();
        switch ((int) call.num("auditFlag")) {
            case 1:
                if (!"UNAUDIT".equals(status) || "SALE".equals(slip.get("type").getAsString())) {
                    throw new BackendServer.Fail("只有待审核的单据可以作废");
                }
                slip.addProperty("status", "ISCANCEL");
                slip.addProperty("cancelReason", call.str(in ? "inCancelReason" : "outCancelReason"));
                slip.addProperty("cancelDetail", call.str(in ? "inCancelDetail" : "outCancelDetail"));
                break;
            case 2:
                if (!in) {
                    throw new BackendServer.Fail("出库单不能再借货");
                }
                JsonObject own = visible(call).get(0);
                for (JsonElement item : slip.getAsJsonArray("items")) {
                    addRow(call, own, "BORROW", item.getAsJsonObject().get("goods_sales_info_id").getAsLong(), item.getAsJsonObject().get("qit").getAsLong());
                }
                break;
            case 3:
                confirm(call, slip, in);
                break;
            case 4:
                if (!"ISCANCEL".equals(status)) {
                    throw new BackendServer.Fail("只有已作废的单据可以删除");
                }
                store.list("moveWarehouseSlips").remove(slip);
                break;
            default:
                throw new BackendServer.Fail("不支持的操作");
        }
        return null;
    }

    private void confirm(Call call, JsonObject slip, boolean in) {
        long recordId = call.num(in ? "ckId" : "rkId");
        JsonObject record = null;
        for (JsonElement element : slip.getAsJsonArray("records")) {
            if (element.getAsJsonObject().get("id").getAsLong() == recordId) {
                record = element.getAsJsonObject();
            }
        }
        if (record == null || !"PARTSEND".equals(group(slip.get("status").getAsString()))) {
            throw new BackendServer.Fail("没有待确认的记录");
        }
        if ("Y".equals(record.get("status").getAsString())) {
            throw new BackendServer.Fail("该记录已确认");
        }
        JsonObject position = store.find("moveWarehouses", "id", slip.get("mwId").getAsLong());
        Map<Long, Long> quantities = new HashMap<>();
        for (JsonElement item : record.getAsJsonArray("items")) {
            quantities.merge(item.getAsJsonObject().get("goods_sales_info_id").getAsLong(), item.getAsJsonObject().get("qit").getAsLong(), Long::sum);
        }
        move(position, quantities, in);
        record.addProperty("status", "Y");
        record.addProperty("confirmTime", System.currentTimeMillis());
        finish(slip);
    }

    /** Moves the units (unit id to quantity) into the position's stock, or out of it within the stock. */
    void move(JsonObject position, Map<Long, Long> quantities, boolean in) {
        if (!in) {
            checkStock(position, "BACK", quantities);
        }
        quantities.forEach((specId, quantity) -> {
            JsonObject row = stockRow(position, CatalogueApi.goodsOfSpec(store, specId).get("goods_id").getAsLong());
            row.addProperty("stockCount", row.get("stockCount").getAsLong() + (in ? 1 : -1) * base(specId, quantity));
        });
    }

    /** The slip is finished once its confirmed records moved all its goods, else partly sent. */
    static void finish(JsonObject slip) {
        boolean done = true;
        for (JsonElement item : slip.getAsJsonArray("items")) {
            done &= confirmed(slip, item.getAsJsonObject().get("goods_sales_info_id").getAsLong()) >= item.getAsJsonObject().get("qit").getAsLong();
        }
        slip.addProperty("status", done ? "ISFINISH" : "PARTSEND");
    }

    // statistics

    private static SimpleDateFormat day(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    /**
     * The position's stock moved in and out by day (queryType 1), month (2) or year (3), newest
     * first, each with the stock left at its end, from the confirmed records.
     */
    private Object totals(Call call) {
        JsonObject position = position(call, "moveWarehouseId");
        SimpleDateFormat format = day(new String[]{"yyyy-MM-dd", "yyyy-MM", "yyyy"}[(int) Math.min(Math.max(call.num("queryType"), 1), 3) - 1]);
        TreeMap<String, long[]> periods = new TreeMap<>(Comparator.reverseOrder());
        for (int kind = 0; kind < 2; kind++) {
            for (JsonObject slip : slips(Collections.singletonList(position), kind == 0)) {
                for (JsonElement element : slip.getAsJsonArray("records")) {
                    JsonObject record = element.getAsJsonObject();
                    if ("Y".equals(record.get("status").getAsString())) {
                        long[] moved = periods.computeIfAbsent(format.format(new Date(record.get("confirmTime").getAsLong())), key -> new long[2]);
                        for (JsonElement item : record.getAsJsonArray("items")) {
                            moved[kind] += base(item.getAsJsonObject().get("goods_sales_info_id").getAsLong(), item.getAsJsonObject().get("qit").getAsLong());
                        }
                    }
                }
            }
        }
        long rest = 0;
        for (JsonObject row : stockRows(position)) {
            rest += row.get("stockCount").getAsLong();
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, long[]> period : periods.entrySet()) {
            Map<String, Object> bean = new HashMap<>();
            bean.put("entryDate", period.getKey());
            bean.put("entryInCount", period.getValue()[0]);
            bean.put("entryOutCount", period.getValue()[1]);
            bean.put("entryRestCount", rest);
            list.add(bean);
            rest += period.getValue()[1] - period.getValue()[0];
        }
        return list;
    }
}
