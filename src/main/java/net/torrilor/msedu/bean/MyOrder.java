package net.torrilor.msedu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MyOrder {
    /**
     * id : 1,
     * total_price : 0, 订单总价
     * total_c_price : 0, 使用学币金额
     * pay_method : 1, 支付形式
     * order_status : 1, 订单状态 0代表未支付，3代表已取消,5代表已支付
     * parent_id : 4, 父订单号
     * real_price : 9999, 应付金额
     * flag : 1, 标识 1 商品 2 现金
     * create_time : 1425480017 下单时间
     * order_number : 0, 订单号
     */

    public List<MyOrderGood> goods_info = new ArrayList<MyOrderGood>();

    /**
     * Starts false for every new order.
     */
    public boolean isSelect = false;
    public String order_status; // 1
    public String pay_method; // 1
    public String total_c_price; // 0
    public String flag; // 1
    public String total_price; // 0
    public String id; // 1
    public String open_number;
    public String create_time; // 1425480017 下单时间
    public String order_number; // 0
    public String parent_id; // 4

    public String real_price; // 9999

    // The older order format that CheckOrderActivity fills from its intent and the order detail.
    public String orderId, totalRmb, rmb, c, ticket, buyer, payStatus, payType, createTime, finishTime;
    public String product_name, product_description, sign;

    public MyOrder() {

    }

    /**
     * Hashes only id, matching equals, so orders with the same id collapse in a HashSet or
     * HashMap.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Equality uses only id, and a null id equals only another null id.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = true;
        if (this == obj)
            equals = true;
        else if (obj == null)
            equals = false;
        else if (getClass() != obj.getClass())
            equals = false;
        else {
            MyOrder other = (MyOrder) obj;
            if (id == null) {
                if (other.id != null)
                    equals = false;
            } else if (!id.equals(other.id))
                equals = false;
        }
        return equals;
    }
}
