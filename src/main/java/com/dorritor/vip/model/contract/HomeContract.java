/*
 * Pairs the view-model and action interfaces for loading home data, each with fetchHomeDate.
 */
package com.dorritor.vip.model.contract;

/**
 * @ des: 首页的数据及view的契约类对象
 */

public class HomeContract {

    public interface IHomeViewModel {
        void fetchHomeDate();
    }

    public interface IHomeAction {
        void fetchHomeDate();
    }
}
