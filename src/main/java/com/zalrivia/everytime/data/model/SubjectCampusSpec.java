/*
 * Describes one campus read from a campus XML element, with required categories and optional
 * types, each holding a list of entries. Every class here also implements Parcelable, so a parsed
 * campus can be written to an Android Parcel and rebuilt. Each writeToParcel must write its fields
 * in exactly the order its Parcel constructor reads them back. Nested objects are written through
 * their parent, so the whole tree travels in one call. Category defines value equality over all
 * four of its attributes.
 */
package com.zalrivia.everytime.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="campus")
public class SubjectCampusSpec implements Parcelable {
    /**
     * id and name are required attributes, so a campus element without either one fails to parse.
     */
    @Attribute
    private int id;

    @Attribute
    private String name;

    @Element
    private Categories categories;

    /**
     * Optional element that is null when absent; that null is carried through the parcel as well.
     */
    @Element(required = false)
    private Types types;

    public SubjectCampusSpec() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public Categories getCategories() {
        return categories;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Types getTypes() {
        return types;
    }

    /**
     * Writes id, name, categories and types in that order, matching the Parcel constructor;
     * reordering either side would misread every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(categories, flags);
        dest.writeParcelable(types, flags);
    }

    public static final Parcelable.Creator<SubjectCampusSpec> CREATOR = new Parcelable.Creator<SubjectCampusSpec>() {
        @Override
        public SubjectCampusSpec createFromParcel(Parcel source) {
            return new SubjectCampusSpec(source);}

        @Override
        public SubjectCampusSpec[] newArray(int size) {
            return new SubjectCampusSpec[size];}};

    /**
     * Called by CREATOR; it reads each value in the order writeToParcel wrote it and passes each
     * nested class's loader so readParcelable can resolve that class.
     */
    public SubjectCampusSpec(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.categories = source.readParcelable(Categories.class.getClassLoader());
        this.types = source.readParcelable(Types.class.getClassLoader());
    }

    /**
     * Wraps the inline type elements; with no type children, the list stays null.
     */
    @Root(name = "types")
    public static class Types implements Parcelable {
        @ElementList(inline = true, name = "type", required = false)
        private List<Type> typeList;

        public Types() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns a fresh empty list when nothing was parsed, so callers need no null check, but
         * changes to that empty list are not kept.
         */
        public List<Type> getTypeList() {
            return typeList == null ? new ArrayList<>() : typeList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Pairs with createTypedArrayList in the Parcel constructor, which rebuilds each entry
            // through Type.CREATOR.
            dest.writeTypedList(typeList);
        }

        public static final Parcelable.Creator<Types> CREATOR = new Parcelable.Creator<Types>() {
            @Override
            public Types createFromParcel(Parcel source) {
                return new Types(source);}

            @Override
            public Types[] newArray(int size) {
                return new Types[size];}};

        public Types(Parcel source) {
            this.typeList = source.createTypedArrayList(Type.CREATOR);
        }

        /**
         * A single type with an id and a name, both of which are required.
         */
        @Root(name = "type")
        public static class Type implements Parcelable {
            @Attribute
            private int id;

            @Attribute
            private String name;

            public Type() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Writes id, then name, which is the order the Parcel constructor reads them back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
            }

            public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
                @Override
                public Type createFromParcel(Parcel source) {
                    return new Type(source);}

                @Override
                public Type[] newArray(int size) {
                    return new Type[size];}};

            public Type(Parcel source) {
                this.id = source.readInt();
                this.name = source.readString();
            }
        }
    }

    @Root(name = "categories")
    public static class Categories implements Parcelable {
        /**
         * Unlike Types, this list is required, and getCategoryList returns the field as is, with
         * no empty-list fallback.
         */
        @ElementList(inline = true, name = "category")
        private List<Category> categoryList;

        public Categories() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<Category> getCategoryList() {
            return categoryList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList records each Category together with its class, and the Parcel constructor
            // reads them back using Category's class loader.
            dest.writeList(categoryList);
        }

        public static final Parcelable.Creator<Categories> CREATOR = new Parcelable.Creator<Categories>() {
            @Override
            public Categories createFromParcel(Parcel source) {
                return new Categories(source);}

            @Override
            public Categories[] newArray(int size) {
                return new Categories[size];}};

        public Categories(Parcel source) {
            // readList appends into an existing list, so the list must be created first.
            this.categoryList = new ArrayList<>();
            source.readList(this.categoryList, Category.class.getClassLoader());
        }

        /**
         * A category with a display order, an id, a name and an optional parent id.
         */
        @Root(name = "category")
        public static class Category implements Parcelable {
            @Attribute
            private int order;

            @Attribute
            private int id;

            @Attribute
            private String name;

            /**
             * Boxed so a missing parentId stays null; getParentId reports it as 0.
             */
            @Attribute(required = false)
            private Integer parentId;

            public Category() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Matches only the exact same class and all four attributes, comparing nulls through
             * Objects.equals; hashCode hashes the same four, so equal categories share a hash.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Category category = (Category) o;
                return id == category.id &&
                        order == category.order &&
                        Objects.equals(parentId, category.parentId) &&
                        Objects.equals(name, category.name);
            }

            @Override
            public int hashCode() {
                return Objects.hash(id, order, parentId, name);
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrder() {
                return order;
            }

            /**
             * Returns an Integer that is never null: a category without a parent gives 0, so it
             * looks the same here as one whose parentId is 0.
             */
            public Integer getParentId() {
                return parentId == null ? 0 : parentId;
            }

            /**
             * Writes id, name, order and then parentId, an order that differs from the field
             * order; the Parcel constructor follows this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeInt(order);
                // writeSerializable keeps a null parentId as null, which writeInt could not do.
                dest.writeSerializable(parentId);
            }

            public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
                @Override
                public Category createFromParcel(Parcel source) {
                    return new Category(source);}

                @Override
                public Category[] newArray(int size) {
                    return new Category[size];}
            };

            /**
             * Casts the serializable back to Integer, so a null written for parentId reads back as
             * null.
             */
            public Category(Parcel source) {
                this.id = source.readInt();
                this.name = source.readString();
                this.order = source.readInt();
                this.parentId = (Integer) source.readSerializable();
            }
        }
    }
}
