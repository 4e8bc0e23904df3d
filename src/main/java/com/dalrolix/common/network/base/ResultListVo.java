package com.dalrolix.common.network.base;

/**
 * Paging state of a list: the current page and the page count.
 */
public class ResultListVo {
    private ReusltVoListInfo _page;

    public ReusltVoListInfo get_page() {
        return _page;
    }

    public void set_page(ReusltVoListInfo _page) {
        this._page = _page;
    }

    /**
     * More pages follow the current one.
     */
    public boolean hasMore() {
        return _page.getCurrent() < _page.getPages();
    }

    /**
     * Page fields of a paged reply, e.g. {"current":1,"pages":3,"records":[...]}.
     */
    public static class ReusltVoListInfo {
        private int current;
        private int pages;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
