/*
 * Holds one order's detail, including coupon and cash-back figures, with goods of a caller-chosen
 * type T. Equality and hashing use only id.
 */
package net.torrilor.msedu.bean;

import java.util.List;

public class OrderDetailSummary<T> {
    public String id = "0"; // 1
    public String cb_num = "0";
    public String cb_status = "0"; // 0 未使用， 1已使用
    public String total_price = "0"; // 0 // card price
    public String real_price = "0"; // 9999
    public String cb_price = "0";
    public String coupon_price;
    public String coupon_ac_dedu_price;
    public String coupon_code_ac_dedu_price;
    public String coupon_key;
    public String coupon_name;
    public String coupon_status;
    public String pay_type = "0"; // 1
    /**
     * Holds display text rather than a status code, and defaults to the unpaid label.
     */
    public String order_status = "未支付"; // 1  用户展示
    public String order_number = "0";
    public String is_cb = "0";
    public T goods_info; // goods

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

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
            // Generics are erased, so getClass matches for any T and only id decides equality.
            OrderDetailSummary<?> other = (OrderDetailSummary<?>) obj;
            if (id == null) {
                if (other.id != null)
                    equals = false;
            } else if (!id.equals(other.id))
                equals = false;
        }
        return equals;
    }

    /**
     * One possible T, which wraps the goods list under the key e.
     */
    public static class GoodsInfo {
        public List<MyOrderGood> e;
    }
}
