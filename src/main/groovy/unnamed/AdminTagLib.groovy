/*
 * The `admin` tags of the console layout: tabs and sidebar built from the `admin.tabs` and
 * `admin.sidebar` settings. The item whose id equals the decorated page's meta property
 * `admin.active.item` is marked with `currentcss`.
 */
package unnamed

import grails.artefact.TagLibrary

class AdminTagLib implements TagLibrary {
    static namespace = 'admin'

    Closure tabs = { attrs, body ->
        out << "<ul class=\"${attrs.css}\" role=\"${attrs.role}\">"
        grailsApplication.config.admin.tabs.each { out << item(it, attrs.currentcss) }
        out << body() << '</ul>'
    }

    Closure sidebar = { attrs, body ->
        out << "<div class=\"${attrs.css}\">"
        grailsApplication.config.admin.sidebar.each { category ->
            out << "<h6 class=\"${attrs.headercss}\">${category.header}</h6><ul class=\"nav flex-column\">"
            category.items.each { out << item(it, attrs.currentcss) }
            out << '</ul>'
        }
        out << body() << '</div>'
    }

    private String item(Map item, String currentcss) {
        boolean current = item.id == g.pageProperty(name: 'meta.admin.active.item').toString()
        "<li class=\"nav-item\"><a class=\"nav-link${current ? ' ' + currentcss : ''}\" href=\"${item.link}\">${item.label}</a></li>"
    }
}
