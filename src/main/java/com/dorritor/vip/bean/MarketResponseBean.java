/*
 * A network response whose data is a list of market entries. Each entry carries a name, the
 * current, top, floor and original prices, and an amplification value, all kept as strings behind
 * plain getters and setters. Both toString methods print every field.
 */
package com.dorritor.vip.bean;

import com.example.libnetwork.HttpResponse;

import java.util.List;

public class MarketResponseBean extends HttpResponse {

    /**
     * Stays null until set, and getData then returns null rather than an empty list.
     */
    private List<MarketBean> data;

    public List<MarketBean> getData() {
        return data;
    }

    public void setData(List<MarketBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenating the list calls each MarketBean's toString in turn; a null list prints as
        // "data=null".
        return "MarketResponseBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Static, so entries can be created without an enclosing response object.
     */
    public static class MarketBean {

        /**
         * All values stay text, so callers that need numbers must parse them and handle
         * non-numeric input themselves.
         */
        private String name;
        private String price;
        private String top_price;
        private String floor_price;
        private String original_price;
        private String amplification;

        @Override
        public String toString() {
            return "MarketBean{" +
                    "name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", top_price='" + top_price + '\'' +
                    ", floor_price='" + floor_price + '\'' +
                    ", original_price='" + original_price + '\'' +
                    ", amplification='" + amplification + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTop_price() {
            return top_price;
        }

        public void setTop_price(String top_price) {
            this.top_price = top_price;
        }

        public String getFloor_price() {
            return floor_price;
        }

        public void setFloor_price(String floor_price) {
            this.floor_price = floor_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getAmplification() {
            return amplification;
        }

        public void setAmplification(String amplification) {
            this.amplification = amplification;
        }
    }
}
