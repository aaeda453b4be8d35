// Stand-in for the THL advert library (package com.thl.thl_advertlibrary.helper): told when a shown advert is closed.
package com.thl.thl_advertlibrary.helper;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public interface OnAdvertCloseListener {
    void onClose(AdvertModel data);
}
