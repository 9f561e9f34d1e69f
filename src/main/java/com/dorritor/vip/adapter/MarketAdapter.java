/*
 * Shows one market row per trade entry, with the market name, coin symbol, current price,
 * percentage change and a high/low range. Each price is displayed as the price symbol followed by
 * the raw value, and the background of the change badge depends on the sign of the rate. Rows are
 * bound in list order with no header or offset.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritor.vip.R;
import com.dorritor.vip.bean.MarketTradeBean;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketHolder> {

    private Context context;

    /**
     * Held by reference, one row per element.
     */
    private List<MarketTradeBean.Results.Market> marketBeans;

    public MarketAdapter(Context context, List<MarketTradeBean.Results.Market> marketBeans) {
        this.context = context;
        this.marketBeans = marketBeans;
    }

    @NonNull
    @Override
    public MarketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market, parent, false);
        return new MarketHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHolder holder, int position) {
        holder.setData(marketBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return marketBeans.size();
    }

    public class MarketHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView price;
        private TextView range;
        private TextView percent;
        private TextView btc;
        private TextView oldPrice;

        public MarketHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            range = itemView.findViewById(R.id.range);
            percent = itemView.findViewById(R.id.percent);
            btc = itemView.findViewById(R.id.btc);
            oldPrice = itemView.findViewById(R.id.old_price);
        }

        public void setData(MarketTradeBean.Results.Market bean) {
            name.setText(bean.getTrade_market());
            btc.setText(bean.getTrade_coin_symbol());
            // Symbol and value are joined as strings, with no separator or number formatting.
            price.setText(bean.getTrade_price_symbol() + bean.getTrade_price());
            percent.setText(bean.getTrade_rate() + "%");
            // Only a strictly positive rate gets the positive background, so a rate of 0 uses the
            // negative one; setting a background in both branches also resets recycled rows.
            if (bean.getTrade_rate() > 0) {
                percent.setBackgroundResource(R.drawable.bg_positive_price);
            } else {
                percent.setBackgroundResource(R.drawable.bg_negative_price);
            }
            // Fills the price_range string resource with the high first, then the low, each
            // prefixed by the price symbol.
            range.setText(context.getString(R.string.price_range, bean.getTrade_price_symbol() + bean.getTrade_price_high(), bean.getTrade_price_symbol() + bean.getTrade_price_low()));
        }
    }
}
