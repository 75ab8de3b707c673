/*
 * Describes the app's eight stored entity types to ObjectBox and returns a store builder set up
 * for them. builder() takes the serialised model from getModel(). getModel() records the highest
 * entity, index and relation ids, then calls one buildEntity method per entity on a single shared
 * ModelBuilder. Each of those methods opens its entity, declares ids, flags and properties, and
 * closes it with entityDone before the next one opens. builder() then registers each entity's
 * generated "_" info class, which must agree with the model on entity and property names and ids.
 * The returned builder is not yet a store; the caller still configures and builds it.
 */
package com.obrelix.reader;

import com.obrelix.reader.model.BookChapter_;
import com.obrelix.reader.model.BookMarkBean_;
import com.obrelix.reader.model.Book_;
import com.obrelix.reader.model.ComicChapter_;
import com.obrelix.reader.model.Comic_;
import com.obrelix.reader.model.Downoption_;
import com.obrelix.reader.pay.GoogleOrder_;
import com.obrelix.reader.pay.PayPurchaseToken_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Builds the ObjectBox store of the app's entities. The model below is what the store checks its
 * files against: every entity and property id, and its uid, must stay as written once data exists,
 * and each property id must be the one its entity's "_" class gives. New properties take the next
 * id of their entity, new entities the next entity id, each with a new uid.
 */
public class MyObjectBox {

    /**
     * Returns a fresh builder on every call, so each call serialises the model again; the store
     * itself is only opened when the caller builds it.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes tell the store which entities and properties exist and under which ids
        // and uids, so it can match them against the data already on disk.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registers the Java-side description of each entity, which the store uses to turn objects
        // into stored data and back; an entity present in the model but never registered here
        // cannot be used through a Box.
        builder.entity(Book_.__INSTANCE);
        builder.entity(BookChapter_.__INSTANCE);
        builder.entity(Comic_.__INSTANCE);
        builder.entity(ComicChapter_.__INSTANCE);
        builder.entity(GoogleOrder_.__INSTANCE);
        builder.entity(Downoption_.__INSTANCE);
        builder.entity(PayPurchaseToken_.__INSTANCE);
        builder.entity(BookMarkBean_.__INSTANCE);
        return builder;
    }

    /**
     * Assembles the model as a flat byte array. The eight buildEntity calls go through one
     * ModelBuilder and must not overlap, since each starts with entity(...) and ends with
     * entityDone().
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The highest entity id in use; the 8 and its uid are the same pair declared for
        // BookMarkBean, so a new entity would take id 9 with its own new uid and this line would
        // move to that pair.
        modelBuilder.lastEntityId(8, 7613665007385371247L);
        // Zero ids mean the model declares no indexes, and the next line likewise no relations;
        // none of the properties below carry an index flag, and no entity links to another.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // The entity ids run 1 to 8 in call order here, but each entity is identified by its id
        // and uid, not by its position in this sequence.
        buildEntityBook(modelBuilder);
        buildEntityBookChapter(modelBuilder);
        buildEntityComic(modelBuilder);
        buildEntityComicChapter(modelBuilder);
        buildEntityGoogleOrder(modelBuilder);
        buildEntityDownoption(modelBuilder);
        buildEntityPayPurchaseToken(modelBuilder);
        buildEntityBookMarkBean(modelBuilder);

        // Serialises everything declared so far; this must come after the last entityDone, or the
        // entity still open would be left out.
        return modelBuilder.build();
    }

    /**
     * Declares Book: 29 properties with ids 1 to 29 and no gaps, all matched to the Book_ info
     * class.
     */
    private static void buildEntityBook(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Book");
        // lastPropertyId must name the highest property id ever used in this entity; here it is
        // isLocal's id 29 and uid, so a new Book property would get id 30.
        entityBuilder.id(1, 7012590869312421396L).lastPropertyId(29, 1842302794833356968L);
        // The store makes each object with the class's no-argument constructor and then sets its
        // fields, so Book must keep such a constructor.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // The id property holds the object's identity in the store. ID_SELF_ASSIGNABLE lets the
        // app put an object whose book_id it chose itself, rather than only taking ids the store
        // hands out.
        entityBuilder.property("book_id", PropertyType.Long).id(1, 3014760098377300591L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // String properties carry no NOT_NULL flag, so a null name is stored as absent and read
        // back as null.
        entityBuilder.property("name", PropertyType.String).id(2, 6353095385616933010L);
        // NOT_NULL is set on every primitive-typed property (Int, Long, Bool, Double) in all
        // entities here, since such fields always hold a value.
        entityBuilder.property("is_collect", PropertyType.Int).id(3, 4622643155235142335L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("cover", PropertyType.String).id(4, 2516966187640258821L);
        entityBuilder.property("author", PropertyType.String).id(5, 5827153173566621654L);
        entityBuilder.property("allPercent", PropertyType.String).id(6, 3380762063327824490L);
        entityBuilder.property("total_chapter", PropertyType.Int).id(7, 7469688269063666164L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("update_time", PropertyType.Long).id(8, 4395054993927011269L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("is_update", PropertyType.Int).id(9, 5672065872754839283L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_id", PropertyType.Long).id(10, 4360371045705652979L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("chapter_id", PropertyType.Long).id(11, 7301131525740344841L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_id_hasData", PropertyType.Long).id(12, 9026793024048886791L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_text", PropertyType.String).id(13, 2587017517295734536L);
        entityBuilder.property("current_listen_chapter_id", PropertyType.Long).id(14, 5427588041367587144L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("is_read", PropertyType.Int).id(15, 8756006684075327911L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_displayOrder", PropertyType.Int).id(16, 8881511063099975241L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_listen_displayOrder", PropertyType.Int).id(17, 3306035852816409206L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("Chapter_text", PropertyType.String).id(18, 8482185791966323313L);
        entityBuilder.property("description", PropertyType.String).id(19, 8570624011014010421L);
        entityBuilder.property("BookselfPosition", PropertyType.Int).id(20, 3750004386615347919L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("language", PropertyType.String).id(21, 7578297244317112350L);
        entityBuilder.property("speed", PropertyType.String).id(22, 1849368603962993528L);
        entityBuilder.property("isRecommend", PropertyType.Bool).id(23, 4934247921187644865L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("author_id", PropertyType.Long).id(24, 1361373906275005323L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("author_name", PropertyType.String).id(25, 3464955653023536315L);
        entityBuilder.property("author_avatar", PropertyType.String).id(26, 2792301162945751664L);
        entityBuilder.property("author_note", PropertyType.String).id(27, 2337552206568227019L);
        entityBuilder.property("author_type", PropertyType.String).id(28, 2241969435473856853L);
        // Last Book property; its id and uid are the pair given to lastPropertyId above, and the
        // two must change together when a property is added.
        entityBuilder.property("isLocal", PropertyType.Bool).id(29, 1842302794833356968L)
                .flags(PropertyFlags.NOT_NULL);
        // Closes Book so the next entity can be opened on the same ModelBuilder.
        entityBuilder.entityDone();
    }

    /**
     * Declares BookChapter, whose chapter_id is set by the app like Book's book_id.
     */
    private static void buildEntityBookChapter(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("BookChapter");
        // lastPropertyId is 20 because chapter_coin_price holds id 20, although it is declared
        // fifth.
        entityBuilder.id(2, 1367755245995557181L).lastPropertyId(20, 4379744427634018739L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("chapter_id", PropertyType.Long).id(1, 1946031341054463678L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("chapter_title", PropertyType.String).id(2, 5771115115439076528L);
        entityBuilder.property("is_vip", PropertyType.Int).id(3, 5474650390039980587L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("display_order", PropertyType.Int).id(4, 9199870266167551886L)
                .flags(PropertyFlags.NOT_NULL);
        // Declared between ids 4 and 5 but holds id 20; declaration order has no effect, and only
        // the id and uid tie this property to its stored data.
        entityBuilder.property("chapter_coin_price", PropertyType.Int).id(20, 4379744427634018739L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("is_preview", PropertyType.Int).id(5, 5537014330530873418L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("is_read", PropertyType.Int).id(6, 1926377849409866298L)
                .flags(PropertyFlags.NOT_NULL);
        // Stored as a String here, while Book's update_time is a Long; each entity's properties
        // are separate, so equal names need not share a type.
        entityBuilder.property("update_time", PropertyType.String).id(7, 4361760154749934485L);
        entityBuilder.property("next_chapter", PropertyType.Long).id(8, 5962576732013483358L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("last_chapter", PropertyType.Long).id(9, 1248529490920444683L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("book_id", PropertyType.Long).id(10, 4935315247065644073L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("chapteritem_begin", PropertyType.Long).id(11, 2581839985506309852L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("chapter_path", PropertyType.String).id(12, 4540752386975760684L);
        entityBuilder.property("chapter_text", PropertyType.String).id(13, 3869662468736610985L);
        entityBuilder.property("PagePos", PropertyType.Int).id(14, 8986432926096000873L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("author_note", PropertyType.String).id(15, 2501329317336525224L);
        entityBuilder.property("comment_num", PropertyType.String).id(16, 6977488874908939878L);
        entityBuilder.property("ticket_num", PropertyType.String).id(17, 9073411205997690519L);
        entityBuilder.property("reward_num", PropertyType.String).id(18, 8903178810638949721L);
        entityBuilder.property("chapter_price", PropertyType.String).id(19, 3934214540686862354L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Comic, with seven properties and an app-assigned comic_id.
     */
    private static void buildEntityComic(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Comic");
        // lastPropertyId 7 is isGetChapterBean's id and uid, the last property below.
        entityBuilder.id(3, 6438556286551232175L).lastPropertyId(7, 3783292467651423628L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("comic_id", PropertyType.Long).id(1, 8655465275623712905L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("is_collect", PropertyType.Int).id(2, 7767260216088953614L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isRecommend", PropertyType.Bool).id(3, 3259732472518079854L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("BookselfPosition", PropertyType.Int).id(4, 6920734452082720103L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_chapter_id", PropertyType.Long).id(5, 7430650880620685885L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("current_display_order", PropertyType.Int).id(6, 1183599986704528430L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isGetChapterBean", PropertyType.Int).id(7, 3783292467651423628L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Declares ComicChapter: an app-assigned chapter_id and one Int property.
     */
    private static void buildEntityComicChapter(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ComicChapter");
        // With only two properties, lastPropertyId names is_preview's id 2.
        entityBuilder.id(4, 2800378370011911596L).lastPropertyId(2, 4902855576350181553L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("chapter_id", PropertyType.Long).id(1, 3196881952188914942L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("is_preview", PropertyType.Int).id(2, 4902855576350181553L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Declares GoogleOrder with an app-assigned order_id; apart from the id, the String properties
     * can be null and the numeric ones cannot.
     */
    private static void buildEntityGoogleOrder(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("GoogleOrder");
        // lastPropertyId 10 matches price, the last property declared.
        entityBuilder.id(5, 2162254463279074983L).lastPropertyId(10, 1244628767555824411L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("order_id", PropertyType.Long).id(1, 4772471456195772762L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("productId", PropertyType.String).id(2, 4306151412961774617L);
        entityBuilder.property("productToken", PropertyType.String).id(3, 2243367522833118232L);
        entityBuilder.property("goods_id", PropertyType.String).id(4, 1792464924475142267L);
        entityBuilder.property("uid", PropertyType.String).id(5, 5920269146611821848L);
        entityBuilder.property("pay_time", PropertyType.String).id(6, 6406120643579743800L);
        entityBuilder.property("OriginalJson", PropertyType.String).id(7, 2779664500631158525L);
        entityBuilder.property("novel_id", PropertyType.Long).id(8, 2672964984410612597L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("novel_type", PropertyType.Long).id(9, 3304758041793284531L)
                .flags(PropertyFlags.NOT_NULL);
        // The only Double property in the model; NOT_NULL holds, so an order always stores a
        // price.
        entityBuilder.property("price", PropertyType.Double).id(10, 1244628767555824411L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Declares Downoption, whose id property is literally named "id" and, as in the entities
     * above, may be set by the app.
     */
    private static void buildEntityDownoption(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Downoption");
        // lastPropertyId 17 matches downTime, the last of 17 properties with ids 1 to 17.
        entityBuilder.id(6, 4172197365548270522L).lastPropertyId(17, 2455201369485812533L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long).id(1, 4797360540004794331L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("label", PropertyType.String).id(2, 4610692831515892967L);
        entityBuilder.property("s_chapter", PropertyType.Long).id(3, 3962134479344047806L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("down_num", PropertyType.Int).id(4, 6983623034935176082L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("down_cunrrent_num", PropertyType.Int).id(5, 2227355736935026984L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("file_name", PropertyType.String).id(6, 7904751148909515568L);
        entityBuilder.property("isdown", PropertyType.Bool).id(7, 2333304295249178187L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("book_id", PropertyType.Long).id(8, 5853910003810779978L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("cover", PropertyType.String).id(9, 7825289401790234551L);
        entityBuilder.property("bookname", PropertyType.String).id(10, 2002509142896500421L);
        entityBuilder.property("description", PropertyType.String).id(11, 9201461157143100930L);
        entityBuilder.property("downoption_size", PropertyType.String).id(12, 5549153147033389298L);
        entityBuilder.property("downoption_date", PropertyType.Long).id(13, 4999508545602715417L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("start_order", PropertyType.Int).id(14, 3587958255221615506L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("end_order", PropertyType.Int).id(15, 8035634621546824553L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("showHead", PropertyType.Bool).id(16, 1822993110952227717L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("downTime", PropertyType.Long).id(17, 2455201369485812533L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Declares PayPurchaseToken with three properties.
     */
    private static void buildEntityPayPurchaseToken(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("PayPurchaseToken");
        entityBuilder.id(7, 3406472071765968438L).lastPropertyId(3, 4207032815398015910L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // Unlike the entities above, this id lacks ID_SELF_ASSIGNABLE, so ids come from the store:
        // an object put with id 0 is inserted and given the next free id.
        entityBuilder.property("id", PropertyType.Long).id(1, 8657999952415622692L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("purchaseToken", PropertyType.String).id(2, 4877890811859785659L);
        entityBuilder.property("isSubscription", PropertyType.Bool).id(3, 4207032815398015910L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * Declares BookMarkBean, the entity with the highest id in the model.
     */
    private static void buildEntityBookMarkBean(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("BookMarkBean");
        // Entity id 8 and this uid are the pair that getModel passes to lastEntityId.
        entityBuilder.id(8, 7613665007385371247L).lastPropertyId(7, 684642729762410929L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        // Store-assigned like PayPurchaseToken's id; book_id and chapter_id below are plain Long
        // values, not relations, so the store keeps no link between a bookmark and its book or
        // chapter.
        entityBuilder.property("mark_id", PropertyType.Long).id(1, 1307544800268047567L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("book_id", PropertyType.Long).id(2, 9044425935553608259L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("chapter_id", PropertyType.Long).id(3, 4870206813721091810L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("chapter_title", PropertyType.String).id(4, 7383609631390525971L);
        entityBuilder.property("coordinate", PropertyType.Int).id(5, 7548556268287975243L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("content", PropertyType.String).id(6, 5674924509928968789L);
        // Last property; its id 7 and uid match this entity's lastPropertyId.
        entityBuilder.property("addtime", PropertyType.Long).id(7, 684642729762410929L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }
}
