/*
 * Holds the server request paths as string constants, along with two module prefixes and a table
 * of candidate base addresses. The class has only static final fields, so it keeps no state and
 * needs no setup. Every path begins with a slash, which lets it be appended to a base address or
 * prefix without an added separator. Endpoints are grouped by feature area, such as user, order,
 * cart, promotion, favorites, address book, customer, payment, return and warehouse moves, with
 * the area usually forming the path segment after the version.
 */
package com.miraren.kxdh.dhutils;

public class DHUri {

    /**
     * The two prefixes share the /api/kxdh root and differ only in their last segment, which
     * selects the buyer side or the supplier side as their own comments mark.
     */
    public static final String MODULE_buyer = "/api/kxdh/buyer";//用户端
    public static final String MODULE_merchant = "/api/kxdh/merchant";//供应商端

     /**
      * Index 0 is the entry marked as the live server, and the remaining entries are
      * private-network hosts with explicit ports. Final fixes only the array reference, so its
      * elements can still be reassigned at runtime.
      */
     public static final String[] addresss = new String[]{
              "https://api.orders.example",//线上
            "http://192.168.0.149:8098",
            "http://192.168.0.136:8080",
            "http://192.168.0.148:8080",
            "http://192.168.0.143:8080",
            "http://192.168.0.132:8080",
            "http://192.168.0.131:8080",
     };



    /**
     * Most paths from here carry a version segment such as /v1 or /v2, and that version is part of
     * the string, so moving an endpoint to a new version means editing its constant.
     */
    public static final String login = "/v1/user/login.do";//登录
    public static final String getOrgListByMobile = "/v1/user/getOrgListByMobile.do";
    /**
     * This path is separate from getUserInfo2 further down, which points to a different server
     * path.
     */
    public static final String getUserInfo = "/v1/user/getUserInfo.do";
    public static final String logout = "/v1/user/logout.do";//退出登录
    public static final String removeOrder = "/v1/order/removeOrder.do";//删除订单
    public static final String queryOrder = "/v1/order/queryOrder.do";//查询订单
    public static final String cancelOrder = "/v1/order/cancelOrder.do";//取消订单
    public static final String againBuy = "/v1/order/againBuy.do";//再次购买
    public static final String searchGoods = "/v1/goods/searchGoods.do";//搜索商品
    /**
     * The path segment is spelled exactly as the constant name, and the server path must match it
     * character for character.
     */
    public static final String quaryClassificaion = "/v1/classificaion/quaryClassificaion.do";
    public static final String sendSMSCode = "/v1/public/sendSMSCode.do";
    public static final String getgetOrderDetail = "/v1/order/getOrderDetail.do";//获取订单详情
    public static final String updatePassword = "/v1/updatePassword.do";
    public static final String modifyMobile = "/v1/user/modifyMobile.do";//手机号修改
    /**
     * Cart updates use /v2, while adding to the cart and listing or totalling it stay on /v1, so
     * the two versions are used side by side.
     */
    public static final String updateShopCart = "/v2/shopcart/updateShopCart.do";//修改购物车
    public static final String addShopCart = "/v1/shopcart/addShopCart.do";//添加购物车
    public static final String queryShopCartList = "/v1/shopcart/queryShopCartList.do";
    public static final String getShopCartAmount = "/v1/shopcart/getShopCartAmount.do";
    public static final String createOrder = "/v1/order/createOrder.do";
    /**
     * Built from two literals joined at compile time; the result is still a constant, and unlike
     * its neighbours it has no version segment.
     */
    public static final String getBrandList = "/brand/ajax" + "/getBrandList.do";
    public static final String getBannerList = "/banner" + "/getBannerList.do";
    public static final String getDeliveryList = "/v1/order/getDeliveryList.do";
    public static final String getShippedList = "/v1/order/getShippedList.do";
    public static final String getregionList = "/v1/region/getList.do";//省市区
    /**
     * Confirming a cart order goes through /v2, while the buy-now confirm and create paths next to
     * it stay on /v1.
     */
    public static final String confirmOrder = "/v2/order/confirmOrder.do";//确认订单
    public static final String confirmOrderForBuyNow = "/v1/order/confirmOrderForBuyNow.do";//直接购买确认订单
    public static final String createOrderForBuyNow = "/v1/order/createOrderForBuyNow.do";//直接购买提交订单
    public static final String addRemark = "/v1/order/addRemark.do";//订单备注
    public static final String queryRegion = "/v1/public/queryRegion.do";//根据关键词查询省市区
    public static final String getPromotionList = "/v1/promotion/getPromotionList.do";
    //商品收藏
    public static final String getGoodsCollectionList = "/v1/goods/collection/getGoodsCollectionList.do"; // 收藏列表查询接口
    /**
     * The four favorites paths share the /v1/goods/collection segment and differ only in the
     * action at the end.
     */
    public static final String addGoodsCollection = "/v1/goods/collection/addGoodsCollection.do"; //收藏商品添加接口
    public static final String delGoodsCollection = "/v1/goods/collection/delGoodsCollection.do"; //删除收藏商品列表
    public static final String doJudgeToGoodsCollection = "/v1/goods/collection/doJudgeToGoodsCollection.do"; //判断商品收藏
    public static final String homeRecommendGoods = "/v1/goods/homeRecommendGoods.do";//首页商品推荐
    /**
     * A /v2 path, while the home recommendation path just above is on /v1.
     */
    public static final String getHomePageTag = "/v2/tag/getHomePageTag.do";//获取首页商品标签接口，一级标签
    public static final String getPromotionListByGoodId = "/v1/promotion/getPromotionListByGoodId.do";//获取商品的优惠详情
    /**
     * The constant name differs from the path it holds, which ends in queryAcountList.
     */
    public static final String getPayinfo = "/v1/pay/queryAcountList.do";//查询付款信息
    /**
     * Sits under /wxPay/ajax with no version segment, unlike the other payment-related paths.
     */
    public static final String createH5PayInfo = "/wxPay/ajax/createH5PayInfo.do";//微信H5支付
    public static final String getPromotionRecommendList = "/v1/promotion/getPromotionRecommendList.do";//获取的促销和追欢乐促销推荐的商品
    public static final String dpPromotionDetailUpdate = "/v1/promotion/dpPromotionDetailUpdate.do";//大促修改
    public static final String zhPromotionDetailUpdate = "/v1/promotion/zhPromotionDetailUpdate.do";//追欢乐促销修改
    public static final String searchDPPromotion = "/v1/dppromotion/searchDPPromotion.do";//采购商查询商品大促活动信息
    public static final String searchZHPromotion = "/v1/zhpromotion/searchZHPromotion.do";//采购商查询商品追欢乐活动信息
    /**
     * The promotion cart has its own update and add paths, apart from the regular cart paths
     * above.
     */
    public static final String updatePromotionShopCart = "/v1/promotionShopcart/updatePromotionShopCart.do";//修改商品的活动购物车数量
    public static final String addPromotionShopCart = "/v1/promotionShopcart/addPromotionShopCart.do";//添加团购或限时购购物车
    public static final String getOrderCount = "/v1/order/getOrderCount.do";//获取订单数量
    public static final String shippingReceived = "/v1/order/shippingReceived.do";
    public static final String confirmRejectedForBuyNow = "/v1/rejected/confirmRejectedForBuyNow.do";//直接退货 确认订单
    public static final String getOrderDeliveryList = "/v1/order/getOrderDeliveryList.do";//获取未完成的订单配送信息
    public static final String getAlreadyOrderDeliveryList = "/v1/order/getAlreadyOrderDeliveryList.do";//获取以完成的订单配送信息
    public static final String getEnumListByName = "/v1/public/getEnumListByName.do";
    //添加客户联系人地址
    public static final String addNewItem = "/v1/addressbook/addNewItem.do";
    public static final String queryMyAddressbook = "/v1/addressbook/queryMyAddressbook.do";
    public static final String editItem = "/v1/addressbook/editItem.do";
    public static final String delItem = "/v1/addressbook/delItem.do";
    //获取供应商的vip信息
    public static final String getGYSVIPType = "/v1/customer/getGYSVIPType.do";
    public static final String getCustomerDetail = "/v1/customer/getCustomerDetail.do";
    public static final String searchMyCustomer = "/v1/customer/searchMyCustomer.do";
    public static final String editCustomer = "/v1/customer/editCustomer.do";
    public static final String addNewCustomer = "/v1/customer/addNewCustomer.do";

    public static final String addOrderPayment = "/v1/orderPayment/addOrderPayment.do";
    public static final String getOrderPaymentInfo = "/v1/orderPayment/getOrderPaymentInfo.do";
    /**
     * The constant name differs from its path, which ends in getOrderPaymentList.
     */
    public static final String queryOrderPaymentRecord = "/v1/orderPayment/getOrderPaymentList.do";
    public static final String forgetAndModifyPassWord = "/v1/user/forgetAndModifyPassWord.do";
    public static final String forgetPasswordAndverifySMSCode = "/v1/public/forgetPasswordAndverifySMSCode.do";
    /**
     * Password recovery uses three separate paths, split between /v1/user and /v1/public.
     */
    public static final String sendForgetPasswdSMSCode = "/v1/public/sendForgetPasswdSMSCode.do";
    //uploadFile
    public static final String uploadFile = "/api/kxdh/file/upload/uploadFile.do";

    //退货
    public static final String getRejectedList = "/v1/rejected/getRejectedList.do";//退货列表数据
    public static final String doCloseGysRejected = "/v1/rejected/doCloseGysRejected.do";//取消退货订单
    public static final String getRejectedShopCart = "/v1/rejected/getRejectedShopCart.do";//获取退货单个订单的详情
    /**
     * Named getUserInfo2, but it holds the getBuyerInfo path, per its comment returning user,
     * supplier and order-count data.
     */
    public static final String getUserInfo2 = "/v1/user/getBuyerInfo.do";//用户 供应商信息 订单数量
    public static final String doAddGysRejectedShopCart = "/v1/rejected/doAddGysRejectedShopCart.do";//加入退货购物车
    public static final String updateRejectedShopCart = "/v1/rejected/updateRejectedShopCart.do";
    public static final String doAddGysRejectedMain = "/v1/rejected/doAddGysRejectedMain.do";
    public static final String getSalespeopleList = "/v1/user/getSalespeopleList.do";//获取业务员列表
    public static final String getGysIsStockOpen = "/v1/user/getGysIsStockOpen.do";//是否开通移仓
    /**
     * Paths under /movewarehouseShopcart have no version segment; the in and out variants come in
     * pairs for adding, listing and auditing main records.
     */
    public static final String addGysMoveWarehouseInMain = "/movewarehouseShopcart/addGysMoveWarehouseInMain.do";//添加移仓单主表
    public static final String addGysMoveWarehouseOutMain = "/movewarehouseShopcart/addGysMoveWarehouseOutMain.do";//添加移仓单主表
    public static final String getGysMoveWarehouseInMainList = "/movewarehouseShopcart/getGysMoveWarehouseInMainList.do";//查看移仓单详情
    public static final String getGysMoveWarehouseOutMainList = "/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do";//查看退货单移仓单详情
    public static final String getGysMoveWarehouseOrder = "/movewarehouseShopcart/getGysMoveWarehouseOrder.do";//查看移仓单详情
    public static final String doUpdateRejectedLogistics = "/v1/rejected/doUpdateRejectedLogistics.do";
    public static final String doGetRejectedInfo = "/v1/rejected/doGetRejectedInfo.do";
    public static final String doRemoveGysRejected = "/v1/rejected/doRemoveGysRejected.do";
    //根据供应商id获取用户列表
    public static final String doBuyerListByGysId = "/v1/rejected/doBuyerListByGysId.do";
    public static final String doOrderListByBuyerId = "/v1/rejected/doOrderListByBuyerId.do";
    public static final String doAddGysRejectedRemark = "/v1/rejected/doAddGysRejectedRemark.do";
    /**
     * Auditing is split into separate in and out endpoints that match the add and list pairs
     * above.
     */
    public static final String auditGysMoveWarehouseInMain = "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do";
    public static final String addOnekeyGysMoveWarehouseOutMain = "/movewarehouseShopcart/addOnekeyGysMoveWarehouseOutMain.do";
    public static final String searchGoodsByMoveWarehouse = "/movewarehouseShopcart/searchGoodsByMoveWarehouse.do";
    public static final String auditGysMoveWarehouseOutMain = "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do";
    //移仓单中间表
    public static final String quaryMoveWarehouseShopCartList = "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do";//移仓单明细查询
    public static final String doUpdateMoveWarehouseShopCart = "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do";//修改移仓单明细
    public static final String doAddMoveWarehouseShopCart = "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do";//添加移仓单明细

    /**
     * The four delivery paths share /orderCkDelivery/ajax and cover saving delivered goods,
     * listing delivered and pending items, and the log.
     */
    public static final String saveOrderCk = "/orderCkDelivery/ajax/saveOrderCk.do";//添加配送商品
    public static final String getDeliveredItemList = "/orderCkDelivery/ajax/getDeliveredItemList.do";//查看该订单已配送商品orderItemList
    public static final String getWaitDeliveryItemList = "/orderCkDelivery/ajax/getWaitDeliveryItemList.do";//获取该订单未配送完的商品列表orderItemList
    public static final String getLog = "/orderCkDelivery/ajax/getLog.do";//详细记录deliveredItem


    // 根据规格的id 更新规格的状态 上下架
    public static final String modifyCarSaleStatus = "/movewarehouseShopcart/modifyCarSaleStatus.do";
    // 分页查询当前用户的移仓信息
    public static final String queryGysUserMoveWareHouseByUser = "/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do";
    // 统计销量与金额
    public static final String queryMoveWareHouseTotal = "/movewarehouseShopcart/queryMoveWareHouseTotal.do";


    /**
     * These constants reuse the endpoint names searchGoods, quaryClassificaion and
     * homeRecommendGoods, but sit under /movewarehouseShopcart, so the prefix decides which server
     * path is called.
     */
    public static final String chexiao_searchGoods = "/movewarehouseShopcart/searchGoods.do";//搜索商品
    public static final String chexiao_quaryClassificaion = "/movewarehouseShopcart/quaryClassificaion.do";//查询
    public static final String chexiao_homeRecommendGoods = "/movewarehouseShopcart/homeRecommendGoods.do";//首页商品推荐
    public static final String chexiao_updateHomeRecommendGoods = "/movewarehouseShopcart/updateHomeRecommendGoods.do";//首页商品推荐更新

    /**
     * Both message queries share /v1/buyerMessage and differ only in the final segment.
     */
    public static final String queryMessageSchemaVo = "/v1/buyerMessage/queryMessageSchemaVo.do";
    public static final String queryMessageSimplifiedVo = "/v1/buyerMessage/queryMessageSimplifiedVo.do";
}
