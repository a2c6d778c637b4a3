/*
 * Converts order records between the database entity and its wrapper by copying the same ten
 * fields, including the contactId link, one for one in each direction, plus a list form for
 * wrappers to entities. New objects come from the protected newEntity and newWrapper hooks, which
 * a subclass can override to return subtypes.
 */
package converter;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderConverter extends base.BaseConverter<OrderWrapper, OrderEntity> {

    /**
     * A field left out here keeps the default of a fresh wrapper, so new fields must be added both
     * here and in toEntity.
     */
    public OrderWrapper toWrapper(@NonNull OrderEntity entity) {
        OrderWrapper orderWrapper = newWrapper();
        orderWrapper.setOrderId(entity.getOrderId());
        orderWrapper.setContactId(entity.getContactId());
        orderWrapper.setTitle(entity.getTitle());
        orderWrapper.setContent(entity.getContent());
        orderWrapper.setService(entity.getService());
        orderWrapper.setExtendInfo(entity.getExtendInfo());
        orderWrapper.setCreateDate(entity.getCreateDate());
        orderWrapper.setPurchaseDate(entity.getPurchaseDate());
        orderWrapper.setAppId(entity.getAppId());
        orderWrapper.setExtra(entity.getExtra());
        return orderWrapper;
    }

    public OrderEntity toEntity(@NonNull OrderWrapper wrapper) {
        OrderEntity orderEntity = newEntity();
        orderEntity.setOrderId(wrapper.getOrderId());
        orderEntity.setContactId(wrapper.getContactId());
        orderEntity.setTitle(wrapper.getTitle());
        orderEntity.setContent(wrapper.getContent());
        orderEntity.setService(wrapper.getService());
        orderEntity.setExtendInfo(wrapper.getExtendInfo());
        orderEntity.setCreateDate(wrapper.getCreateDate());
        orderEntity.setPurchaseDate(wrapper.getPurchaseDate());
        orderEntity.setAppId(wrapper.getAppId());
        orderEntity.setExtra(wrapper.getExtra());
        return orderEntity;
    }

    public List<OrderEntity> toEntityList(List<OrderWrapper> wrappers) {
        List<OrderEntity> list = new ArrayList<>();
        // Null or empty input returns the empty mutable list instead of null; otherwise input
        // order is kept.
        if (wrappers == null || wrappers.isEmpty()) {
            return list;
        }

        for (int i = 0; i < wrappers.size(); i++) {
            OrderEntity entity = toEntity(wrappers.get(i));
            list.add(entity);
        }
        return list;
    }

    /**
     * Each call yields a new entity, so no two converted results share an instance.
     */
    protected OrderEntity newEntity() {
        return new OrderEntity();
    }

    protected OrderWrapper newWrapper() {
        return new OrderWrapper();
    }

}
